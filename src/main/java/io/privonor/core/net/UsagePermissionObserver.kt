/*
 * Reacts to app-op changes. Each callback fires the stored pending intent, then, on the shared
 * executor scope's UI thread, dispatches a callback event. If usage-stats access is now granted,
 * it notifies the status listener, asks the owner to request again, refreshes usage stats and
 * stops watching. Watching stops only after that grant, so changes to other ops or a still-denied
 * permission keep the observer registered.
 */
package io.privonor.core.net

import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.Context
import io.privonor.sdk.internal.SdkUtils

class UsagePermissionObserver(
    private val owner: UsagePermissionHelper,
    private val pendingIntent: PendingIntent,
    private val listener: PlaytimeEventDispatcher?,
    private val context: Context,
    private val statusListener: UsageStatusListener?,
    private val appOpsManager: AppOpsManager,
) : AppOpsManager.OnOpChangedListener {
    override fun onOpChanged(op: String?, packageName: String?) {
        try {
            // A cancelled pending intent is only logged, so the permission check below still runs.
            pendingIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            LoggerHolder.logger.value
                .error("PendingIntent.CanceledException")
                .withData("message", e.message)
                .withTag(UsagePermissionHelper.logTag)
                .log()
        }

        JoExecutorHolder.executorScope.value.ui {
            onUsagePermissionChanged(listener, context, op, statusListener, appOpsManager)
        }
    }

    fun onUsagePermissionChanged(
        listener: PlaytimeEventDispatcher?,
        context: Context,
        op: String?,
        statusListener: UsageStatusListener?,
        appOpsManager: AppOpsManager,
    ) {
        // This event goes out for every change, before op or the grant is checked.
        listener?.dispatch(context, PlaytimeEvent2("usage_permission_callback_called", EventOrigin.USER))
        if ("android:get_usage_stats" == op && SdkUtils.isUsagePermissionGranted(context)) {
            listener?.dispatch(context, PlaytimeEvent2("usage_permission_accepted", EventOrigin.USER))
            // A throwing status listener is logged and swallowed, so the owner request, stats
            // refresh and stopWatchingMode still happen.
            statusListener?.let {
                try {
                    statusListener.onPermissionGranted()
                } catch (e: Exception) {
                    LoggerHolder.logger.value
                        .warn("UsagePermissionStatusListener exception " + e.message)
                        .withTag(UsagePermissionHelper.logTag)
                        .log()
                }
            }
            owner.requestPermissionAsync(context)
            UsageStatsHelper.update(context)
            appOpsManager.stopWatchingMode(this)
        }
    }
}
