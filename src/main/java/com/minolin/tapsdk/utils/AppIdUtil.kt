/*
 * Fetches the app set ID from Google Play services, waiting at most 100 ms. It returns an empty
 * string when the lookup fails, times out or has no ID.
 */
package com.minolin.tapsdk.utils

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

object AppIdUtil {
    @Suppress("UnusedPrivateMember")
    internal fun getAppId(context: Context): String {
        return try {
            val start = System.currentTimeMillis()
            val appSetIdClient = AppSet.getClient(context)
            val task = appSetIdClient.appSetIdInfo
            // A timeout makes await throw, and the catch turns that into an empty string.
            Tasks.await(task, 100, TimeUnit.MILLISECONDS)
            LogUtils.internal(
                "AppIdUtil",
                "appId: ${task.result?.id ?: ""} took ${System.currentTimeMillis() - start} millis"
            )
            task.result?.id ?: ""
        } catch (ignored: Throwable) {
            ""
        }
    }
}
