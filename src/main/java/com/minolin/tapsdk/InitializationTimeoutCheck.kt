/*
 * When MinoLin.initializationResponseReceived is still false, reports an initialization-timeout
 * error to the internal error listener and posts a remote event; otherwise it does nothing.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.utils.RemoteEventLogger
import com.minolin.tapsdk.utils.TapErrorCodes

internal val InitializationTimeoutCheck: () -> Unit = {
    if (!MinoLin.initializationResponseReceived) {
        // The error message ends with the current SDK state in brackets, showing which state the
        // SDK was in.
        MinoLin.internalErrorListener.onMinoLinDidError(
            TRError(
                TapErrorCodes.INITIALIZATION_TIMEOUT.code,
                "${TapErrorCodes.INITIALIZATION_TIMEOUT.errorMessage()} -> [${MinoLin.sdkStateHolder.state}]"
            )
        )
        RemoteEventLogger.postEvent(
            4,
            "MinoLin.startTimerTask",
            "initialization timed out. internal state: ${MinoLin.sdkStateHolder.state}"
        )
    }
}
