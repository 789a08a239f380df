/*
 * Error callback that passes its argument to the permissions listener wrapped in
 * PlaytimeResponseError; the argument must be a non-null Exception, or the cast throws.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeResponseError

internal class PermissionsPromptErrorHandler(private val listener: PlaytimePermissionsListener): (Any?) -> Unit {
    override fun invoke(exception: Any?) {
        val e = exception as Exception
        listener.onError(PlaytimeResponseError(e))
    }
}
