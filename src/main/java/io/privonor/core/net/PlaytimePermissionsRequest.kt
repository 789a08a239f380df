/*
 * Defers a permissions request. On invoke, it passes the activity, the studio's analytics source
 * at that moment and the listener to the Playtime Studio provider.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeStudio

internal class PlaytimePermissionsRequest(
    private val activity: Activity,
    private val listener: PlaytimePermissionsListener,
) : () -> Unit {

    override fun invoke() {
        PlaytimeStudio.playtimeStudioProvider.requestPermissions(activity, PlaytimeStudio.analyticsSource, listener)
    }
}
