// Stand-in for the OneSignal push SDK's notification types (see com.onesignal.OneSignal): the
// interfaces that the app implements or reads, with only the members that it uses.
package com.onesignal.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import org.json.JSONObject

interface INotificationsManager {
    suspend fun requestPermission(fallbackToSettings: Boolean): Boolean

    fun addClickListener(listener: INotificationClickListener)

    fun addForegroundLifecycleListener(listener: INotificationLifecycleListener)
}

interface INotification {
    val androidNotificationId: Int
    val body: String?
    val additionalData: JSONObject?
}

interface IDisplayableNotification : INotification {
    fun display()
}

interface IDisplayableMutableNotification : IDisplayableNotification {
    fun setExtender(extender: NotificationCompat.Extender?)
}

interface INotificationClickEvent {
    val notification: INotification
}

interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}

interface INotificationWillDisplayEvent {
    val notification: IDisplayableNotification

    fun preventDefault()
}

interface INotificationLifecycleListener {
    fun onWillDisplay(event: INotificationWillDisplayEvent)
}

interface INotificationReceivedEvent {
    val context: Context
    val notification: IDisplayableMutableNotification
}

interface INotificationServiceExtension {
    fun onNotificationReceived(event: INotificationReceivedEvent)
}
