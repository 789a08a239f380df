/*
 * Builds a system notification with an expandable big-text body; it opens the given PendingIntent
 * and dismisses itself when tapped.
 */
package com.valritix.android.featurecommon.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

class NotificationFactory {
    companion object {
        fun buildNotification(
            context: Context,
            intent: PendingIntent,
            channelId: String,
            title: String?,
            content: String,
            icon: Int,
            subText: String? = null
        ) : Notification {
            // On API 26 and later, channelId must name an existing channel or the notification is
            // not shown.
            val builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(icon)
            // A null title or subText leaves that field unset.
            title?.let { builder.setContentTitle(it) }
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(content))
            builder.setContentText(content)
            subText?.let { builder.setSubText(it) }
            builder.setAutoCancel(true)
            builder.setContentIntent(intent)
            return builder.build()
        }
    }
}
