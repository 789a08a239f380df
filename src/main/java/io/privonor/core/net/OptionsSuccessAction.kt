package io.privonor.core.net

import functions.NoArgFunction
import io.privonor.sdk.PlaytimeOptionsListener

/**
 * Deferred call that tells the listener the options succeeded.
 */
class OptionsSuccessAction(
    private val listener: PlaytimeOptionsListener
) : NoArgFunction {

    override fun invoke(): Any {
        listener.onSuccess()
        return Unit
    }
}
