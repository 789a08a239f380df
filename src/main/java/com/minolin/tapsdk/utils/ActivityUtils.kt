/*
 * Lets an activity appear over the lock screen and wake the display, and reports available and
 * total device memory as a short text. Both methods catch every Throwable, so callers get either a
 * log line or an empty string instead of an exception.
 */
package com.minolin.tapsdk.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.view.WindowManager

object ActivityUtils {
    internal fun allowShowFromLockscreen(logTag: String, activity: Activity) {
        try {
            // API 27 and later use the activity methods. Older releases use window flags, and only
            // that path also keeps the screen on and allows locking while the screen is on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                activity.setShowWhenLocked(true)
                activity.setTurnScreenOn(true)
            } else {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                activity.window.addFlags(
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
            }
        } catch (ex: Throwable) {
            LogUtils.e(logTag, "allowShowFromLockscreen failed", ex)
        }
    }

    internal fun memorySnapshot(context: Context?): String {
        if (context == null) return ""
        return try {
            var result = ""
            val memory =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            memory.getMemoryInfo(memoryInfo)
            // Dividing by 0x40000000 (2^30) gives gibibytes, so 3221225472 bytes becomes 3.0.
            val availableMemory = memoryInfo.availMem.toDouble() / 0x40000000L
            result += "[Avail. Mem: $availableMemory"
            val totalMemory = memoryInfo.totalMem.toDouble() / 0x40000000L
            result += "\nTotal: $totalMemory]"
            result
        } catch (ignored: Throwable) {
            LogUtils.internal("ActivityUtils", "could not determine memory snapshot: $ignored")
            ""
        }
    }
}
