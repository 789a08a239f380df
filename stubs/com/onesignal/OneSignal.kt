// Stand-in for the OneSignal push SDK (a push notification service). No push server is reached, so
// no notification arrives by itself; the app id and listeners are kept in memory, and the
// permission answer is whether this device lets the app post notifications.
package com.onesignal

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationLifecycleListener
import com.onesignal.notifications.INotificationsManager
import java.util.concurrent.CopyOnWriteArrayList

object OneSignal {
    @Volatile
    var appId: String? = null
        private set

    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext
        this.appId = appId
    }

    @JvmStatic
    val Notifications: INotificationsManager = object : INotificationsManager {
        val clickListeners = CopyOnWriteArrayList<INotificationClickListener>()
        val lifecycleListeners = CopyOnWriteArrayList<INotificationLifecycleListener>()

        override suspend fun requestPermission(fallbackToSettings: Boolean): Boolean =
            context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false

        override fun addClickListener(listener: INotificationClickListener) {
            clickListeners.add(listener)
        }

        override fun addForegroundLifecycleListener(listener: INotificationLifecycleListener) {
            lifecycleListeners.add(listener)
        }
    }
}
