/*
 * Configures a callback dialog as an error alert for denied voice permission: destructive alert
 * image, error title, permission message and a single OK button.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.featurecommon.dialog.CallbackDialogBuilder
import org.cocos2dx.lib.R

object VoicePermissionDeniedDialog : Function1<CallbackDialogBuilder, Unit> {
    override fun invoke(showDialog: CallbackDialogBuilder) {
        showDialog.destructiveAlertImage()
        showDialog.title(R.string.error)
        showDialog.message(R.string.voice_no_permission)
        showDialog.primaryButton(com.tapjoy.sdk.R.string.ok)
    }
}
