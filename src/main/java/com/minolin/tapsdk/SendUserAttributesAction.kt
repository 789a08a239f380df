/*
 * Sends user attributes to the orchestrator's JavaScript when orca can respond; otherwise it
 * reports a not-initialized error to the caller.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.utils.RemoteEventLogger
import com.minolin.tapsdk.utils.TapErrorCodes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SendUserAttributesAction(private val errorCallback: TRErrorCallback, private val escapedUserAttributesJson: String, private val clearPreviousAttributes: Boolean?) : () -> Unit {
    override fun invoke() {
        if (MinoLin.orcaCanRespond) {
            // If orchestrator is null here, nothing is sent and no error callback fires.
            MinoLin.orchestrator?.apply {
                // Stored before the script call; each later invocation overwrites it with its own
                // callback.
                sendUserAttributesErrorCallback = errorCallback
                // A null clearPreviousAttributes is written into the script as the literal null.
                evaluateJavascript("sendUserAttributes('${escapedUserAttributesJson}', ${clearPreviousAttributes})")
            }
        } else {
            // The error reaches the caller on the main thread; an exception thrown by the callback
            // is logged remotely instead of propagating.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val tapErr = TapErrorCodes.NOT_INITIALIZED
                    errorCallback.onMinoLinDidError(TRError(code = tapErr.code, message = tapErr.description))
                } catch (e: Throwable) {
                    RemoteEventLogger.postEvent(
                        level = 4,
                        origin = "MinoLin.sendUserAttributes",
                        message = "exception occurred. internal state: ${MinoLin.sdkStateHolder.state}",
                        throwable = e
                    )
                }
            }
        }
    }
}
