/*
 * Forwards an options failure's localized message to the listener.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeOptionsListener

class OptionsErrorCallback(private val listener: PlaytimeOptionsListener) :
    (Exception?) -> Unit {
    override fun invoke(exception: Exception?) {
        // A null exception or a null message skips the listener entirely.
        val msg = exception?.localizedMessage ?: return
        listener.onError(msg)
    }
}
