package io.privonor.core.net

import functions.NoArgFunction

/**
 * Factory that returns a new PrivonorFeatureState on every invoke.
 */
class PlainObjectFactory : NoArgFunction {

    override fun invoke(): Any {
        return PrivonorFeatureState()
    }

    companion object {
        @JvmField
        val instance: PlainObjectFactory = PlainObjectFactory()
    }
}
