/*
 * Passes a permissions request failure to the listener, wrapped in a PlaytimeResponseError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeResponseError

class PermissionsErrorCallback(private val listener: PlaytimePermissionsListener) :
    (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        listener.onError(PlaytimeResponseError(exception))
    }
}
