/*
 * On invoke, reports the held exception to SdkState's initialisation listener; with no listener
 * set, nothing happens.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

internal class InitialisationErrorAction(private val exception: PlaytimeException) : () -> Unit {
    override fun invoke() {
        SdkState.initialisationListener?.onInitialisationError(exception)
    }
}
