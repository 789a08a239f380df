/*
 * Replaces the orchestrator's quick-question callback, then reports its availability; each call is
 * skipped if orchestrator is null.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.callback.TRQQDataCallback

internal class SetQuickQuestionCallbackAction(private val quickQuestionCallback: TRQQDataCallback) : () -> Unit {
    override fun invoke() {
        MinoLin.orchestrator?.resetQQDataCallback(quickQuestionCallback)
        MinoLin.orchestrator?.notifyQQDataCallbackAvailability(quickQuestionCallback)
    }
}
