/*
 * Handles a broadcast by asking the orchestrator for its orca status and restarting the
 * orchestrator when the check fails. onReceive returns early when there is no context, no network
 * connection or no orchestrator. If the check fails while the SDK state is initializing, nothing
 * more happens. Otherwise the failure and the current state are posted as an orca_revive event,
 * and then restart is called.
 */
package com.minolin.tapsdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.state.SdkState
import com.minolin.tapsdk.utils.ConnectionUtils
import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.RemoteEventLogger

class ScreenONReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "ScreenStateReceiver"

        // Registration is disabled.
        internal fun register(context: Context) {
            if (DO_NOT_USE) return
        }

        private const val DO_NOT_USE = true
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        if (!ConnectionUtils.isOnline(context)) return
        val orchestrator = MinoLin.orchestrator ?: return
        orchestrator.checkOrca { ok, errorMessage ->
            if (ok) {
                LogUtils.internal(TAG, "screen awake. orca ok.")
            } else {
                // A failed check during initializing does not trigger restart, so a start that is
                // already in progress is left to finish.
                if (orchestrator.sdkStateHolder.state != SdkState.initializing) {
                    LogUtils.internal(TAG, "screen awake. orca not ok. restart.")
                    RemoteEventLogger.postEvent(
                        Log.INFO,
                        "ScreenONReceiver.onReceive",
                        "$errorMessage. sdk status at time of death: ${orchestrator.sdkStateHolder.state}",
                        null,
                        "orca_revive",
                        "revive_attempt"
                    )
                    orchestrator.restart()
                }
            }
        }
    }
}
