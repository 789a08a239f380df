package io.privonor.core.net

import android.app.Activity
import functions.NoArgFunction
import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.internal.DefaultStudioProvider
import io.privonor.sdk.studio.PlaytimePermissions
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimePermissionsResponse

/**
 * Reports the stored "i" flag (false if unset) as ready-to-play, together with the usage
 * permission state of the activity.
 */
class PermissionsResponseAction(
    private val listener: PlaytimePermissionsListener,
    studioProvider: DefaultStudioProvider,
    private val activity: Activity
) : NoArgFunction {

    override fun invoke(): Any {
        val readyToPlay = ServiceLocator.config.value.storage.get("i", false)
        listener.onReceived(
            PlaytimePermissionsResponse(
                PlaytimePermissions(
                    readyToPlay,
                    AppInfoUtils.isUsagePermissionAccepted(activity)
                )
            )
        )
        return Unit
    }
}
