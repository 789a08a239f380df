/*
 * One-argument callback that wraps its input in a PlaytimeResponseError for the permissions
 * listener; a null or non-Exception input throws at the cast.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeResponseError

class PermissionsErrorHandler(
    private val listener: PlaytimePermissionsListener,
) : (Any?) -> Any {
    override fun invoke(exception: Any?): Any {
        listener.onError(PlaytimeResponseError(exception as Exception))
        return Unit
    }
}
