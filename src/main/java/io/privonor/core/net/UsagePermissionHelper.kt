/*
 * Helps the app obtain usage stats access. One path runs the permission-allowed request on the IO
 * executor. The other, used only when access is missing, watches the usage stats op for 30 seconds
 * with an observer that holds a pending intent back to the current activity, then sends the user
 * to a settings screen, trying several targets in turn. Every activity launch goes through one
 * helper that skips a null intent.
 */
package io.privonor.core.net

import android.app.Activity
import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.safedk.android.utils.Logger
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogTag
import io.privonor.sdk.internal.AppInfoUtils

object UsagePermissionHelper {
    internal val logTag: LogTag = LogTags.DEFAULT

    /**
     * Returns at once; the request runs on the IO executor and its failures are only logged.
     */
    @JvmStatic
    fun requestPermissionAsync(applicationContext: Context) {
        JoExecutorHolder.getRunOnIo {
            executePermissionRequest(applicationContext)
        }
    }

    /**
     * Any Exception from the request is logged at debug level with its message and not rethrown,
     * so the background task ends quietly.
     */
    private fun executePermissionRequest(applicationContext: Context) {
        try {
            AppInfoUtils.executePermissionAllowedRequest(applicationContext, null)
        } catch (e: Exception) {
            val logger: JoeLogger by LoggerHolder.logger
            logger.debug("execPermissionAllowedRequest exception")
                .withData("message", e.message)
                .withTag(logTag)
                .log()
        }
    }

    fun requestUsageAccess(
        activity: Activity,
        statusListener: UsageStatusListener
    ) {
        val applicationContext: Context = activity.applicationContext
        // Nothing is watched or opened when access is already granted.
        if (AppInfoUtils.hasUsagePermission(applicationContext)) {
            return
        }

        // The event dispatcher is optional: if getting it throws, the failure is logged and the
        // flow goes on without the analytics event and with a null listener for the observer.
        val analyticsRepository: PlaytimeEventDispatcher? = try {
            val eventManager: PlaytimeEventDispatcher by PrivonorCore.eventManager
            eventManager
        } catch (e: Exception) {
            val logger: JoeLogger by LoggerHolder.logger
            logger.debug("Unable to get EventManager")
                .withData("message", e.message)
                .withTag(logTag)
                .log()
            null
        }

        val appOpsManager = applicationContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

        // The activity's own intent is changed in place, gaining the source extra and flags, and
        // becomes the pending intent's target.
        val playtimeUsageActivity = activity.intent
        playtimeUsageActivity.putExtra("source", "usage_screen")
        playtimeUsageActivity.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier pending intent gets
        // these extras; FLAG_IMMUTABLE keeps the receiver from changing it.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            playtimeUsageActivity,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val observer: AppOpsManager.OnOpChangedListener = UsagePermissionObserver(
            this,
            pendingIntent = pendingIntent,
            listener = analyticsRepository,
            context = applicationContext,
            statusListener = statusListener,
            appOpsManager = appOpsManager
        )

        // Watching starts before settings open, so a grant made on that screen can reach the
        // observer.
        appOpsManager.startWatchingMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            applicationContext.packageName,
            observer
        )
        if (analyticsRepository != null) {
            val playtimeEvent = PlaytimeEvent2(
                eventName = "usage_permission_callback_watch_started",
                origin = EventOrigin.USER
            )
            analyticsRepository.dispatch(applicationContext, playtimeEvent, null)
        }
        // stop watching for the permission change after 30 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            appOpsManager.stopWatchingMode(observer)
        }, 30000L)

        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setData(
                Uri.fromParts(
                    "package",
                    applicationContext.packageName,
                    null
                )
            ) // open this app's entry directly on Android 10 and later
        }
        // Fallbacks run in order: the package-specific screen, the plain usage access screen, the
        // SubSettings component, then the security settings activity; a throw from that last
        // launch reaches the caller.
        try {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent)
        } catch (exception: Throwable) {
            try {
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(
                    activity,
                    Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                )
                // The first failure is logged only after the plain usage access screen has opened.
                val logger: JoeLogger by LoggerHolder.logger
                logger.warn("Usage Permission Redirect Failed With PackageName")
                    .withTag(logTag)
                    .withError(exception)
                    .log()
            } catch (e1: Throwable) {
                val subSettingsIntent = Intent()
                subSettingsIntent.setComponent(
                    ComponentName(
                        "com.android.settings",
                        "com.android.settings.SubSettings"
                    )
                )
                try {
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, subSettingsIntent)
                } catch (e2: Throwable) {
                    val securitySettingsIntent = Intent()
                    securitySettingsIntent.setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings\$SecuritySettingsActivity"
                        )
                    )
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, securitySettingsIntent)
                }
            }
        }
    }
    /**
     * Logs the call through the imported Logger, then starts the activity; a null intent is
     * ignored.
     */
    @JvmStatic
    fun safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity: Activity, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        if (intent != null) {

            activity.startActivity(intent)

        }
    }
}
