package io.privonor.core.net

import functions.NoArgFunction
import io.privonor.localization.Localization

/**
 * Factory that returns a new Localization on every invoke; the shared instance holds no state.
 */
class LocalizationProvider : NoArgFunction {

    override fun invoke(): Any {
        return Localization()
    }

    companion object {
        @JvmField
        val instance = LocalizationProvider()
    }
}
