/*
 * Fills a callback dialog builder with the report prompt: a title, a destructive report button
 * carrying the message as its payload, and a cancel button.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.featurecommon.dialog.CallbackDialogBuilder
import com.valritix.android.jmodel.room.model.UserMessageModel
import org.cocos2dx.lib.R

class ReportMessageDialog(private val message: UserMessageModel) : Function1<CallbackDialogBuilder, Unit> {
    override fun invoke(showDialog: CallbackDialogBuilder) {
        showDialog.title(R.string.report_this_message)
        showDialog.secondaryDestructiveButton(R.string.report, 2, message)
        showDialog.tertiaryButton(com.tapjoy.sdk.R.string.cancel)
    }
}
