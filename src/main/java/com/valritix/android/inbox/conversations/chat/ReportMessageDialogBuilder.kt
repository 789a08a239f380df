/*
 * Builds the report-message dialog as a function applied to a CallbackDialogBuilder: a title, a
 * destructive report button that carries the message's model under REPORT_ID, and a cancel button.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.featurecommon.dialog.CallbackDialogBuilder

internal class ReportMessageDialogBuilder(
    private val message: MessageViewModel
) : (CallbackDialogBuilder) -> Unit {

    override fun invoke(builder: CallbackDialogBuilder): Unit = with(builder) {
        title(org.cocos2dx.lib.R.string.report_this_message)
        secondaryDestructiveButton(org.cocos2dx.lib.R.string.report, REPORT_ID, this@ReportMessageDialogBuilder.message.messageModel)
        tertiaryButton(com.tapjoy.sdk.R.string.cancel)
    }

    companion object {

        private const val REPORT_ID: Int = 1
    }
}
