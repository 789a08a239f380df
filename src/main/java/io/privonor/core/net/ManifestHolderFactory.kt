package io.privonor.core.net

import functions.NoArgFunction

/**
 * Factory that wraps the current manifest provider value in a new ManifestHolder on each invoke.
 */
class ManifestHolderFactory : NoArgFunction {

    override fun invoke(): Any {
        return ManifestHolder(ServiceLocator.manifestProvider.value)
    }

    companion object {
        @JvmField
        val instance = ManifestHolderFactory()
    }
}
