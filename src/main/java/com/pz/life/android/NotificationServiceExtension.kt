package com.pz.life.android

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat

import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension

import com.pz.life.android.plugin.R

import kotlinx.coroutines.runBlocking

/**
 * OneSignal notification service extension for custom notification styling.
 *
 * This extension enhances notifications based on their content type and data:
 * - Group notifications without media: Uses [NotificationCompat.MessagingStyle] for conversation-style
 * - Notifications with media: Uses [NotificationCompat.BigPictureStyle]
 *
 * The styling is applied only when the app is not in the foreground.
 *
 * @see NotificationUtil for bitmap processing and thumbnail generation
 * @see NotificationReceiver for handling notification interactions
 */
class NotificationServiceExtension : INotificationServiceExtension {

    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        val notification = event.notification
        val additionalDataJson = notification.additionalData.toString()

        // Don't process notifications if app is already in foreground
        val isAppInForeground = (event.context.applicationContext as? HighriseApplication)?.isInForeground == true
        // In the foreground the notification is left unstyled and no reply action is added.
        if (isAppInForeground) {
            return
        }

        // Blocks until the notification has been extended
        runBlocking {
            // If the data cannot be parsed, the notification is shown as received, with no
            // extender.
            val additionalData = NotificationDataParser.parse(additionalDataJson) ?: return@runBlocking
            extendNotification(event.context, notification, additionalData, additionalDataJson)
        }
    }

    /**
     * Extends the notification with custom styling based on its data.
     *
     * @param context Android context for accessing resources
     * @param notification The OneSignal notification to modify
     * @param data The parsed notification data containing sender, group info, etc.
     * @param additionalDataJson Raw JSON string of additional notification data
     */
    @SuppressLint("MissingPermission")
    private suspend fun extendNotification(
        context: Context,
        notification: IDisplayableMutableNotification,
        data: NotificationData,
        additionalDataJson: String
    ) {
        val notificationId = notification.androidNotificationId
        val localUserId = getLocalUserId(context)
        // The local user is removed so they are never added as a person or drawn into the
        // thumbnail.
        val recipients = data.recipients.filter { it.userId != localUserId }
        val sender = data.sender?.let { NotificationUtil.createPerson(it) }
        val recipientPersons = recipients.map { NotificationUtil.createPerson(it) }

        // Prepare media content
        val mediaUrl = data.mediaUrl
        // Both the group id and the group name are required for a thumbnail.
        val hasGroup = data.groupId != null && data.groupName != null

        // The group thumbnail is only built when there is no media to show
        val thumbnail = if (data.sender != null && hasGroup && mediaUrl.isNullOrEmpty()) {
            // The sender is added to the recipients and duplicates are dropped through the set
            // before the thumbnail is built.
            NotificationUtil.createThumbnail((recipients + listOfNotNull(data.sender)).toSet())
        } else null

        // This stays null when the URL is absent or decoding fails, which disables the big picture
        // branch.
        val mediaBitmap = mediaUrl?.let { url ->
            NotificationUtil.decodeBitmap(url)?.scaleDown(IMAGE_SIZE)
        }

        notification.setExtender { builder ->
            builder.apply {
                setCategory(NotificationCompat.CATEGORY_MESSAGE)
                setPriority(NotificationCompat.PRIORITY_HIGH)

                // Add persons for conversation metadata
                sender?.let { addPerson(it) }
                recipientPersons.forEach { addPerson(it) }

                // Apply appropriate styling
                when {
                    // The messaging style takes precedence. Big picture is used only when there is
                    // no group branch and a media bitmap was actually decoded. If neither branch
                    // applies, the default style stays.
                    data.groupId != null && sender != null && mediaUrl.isNullOrEmpty() -> {
                        thumbnail?.let { setLargeIcon(it) }
                        setStyle(createMessagingStyle(getMessage(notification), sender, data))
                    }
                    mediaBitmap != null -> {
                        setLargeIcon(mediaBitmap)
                        setStyle(createBigPictureStyle(mediaBitmap))
                    }
                }

                // Add reply action for conversation notifications
                if (data.isConversation && data.groupId != null) {
                    // A reply action is added only for conversations with a group id, because the
                    // group id sets the PendingIntent's request code.
                    addAction(createReplyAction(context, data.groupId, notificationId, additionalDataJson))
                }
            }
        }
    }

    private companion object {
        private const val IMAGE_SIZE = 368
    }
}

// MARK: Private Functions

/**
 * Creates a [NotificationCompat.BigPictureStyle] showing the given bitmap without a large icon.
 */
private fun createBigPictureStyle(bitmap: Bitmap): NotificationCompat.BigPictureStyle {
    // Passing a null large icon hides the icon while the notification is expanded, so only the
    // picture shows.
    return NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?)
}

/**
 * Creates a [NotificationCompat.MessagingStyle] for conversation notifications.
 */
private fun createMessagingStyle(message: String, sender: Person, data: NotificationData): NotificationCompat.MessagingStyle {
    return NotificationCompat.MessagingStyle(sender)
        .setConversationTitle(data.groupName.takeIf { !it.isNullOrEmpty() })
        .setGroupConversation(data.isGroupConversation)
        .addMessage(message, System.currentTimeMillis(), sender)
}

/**
 * Creates a reply action for conversation notifications.
 */
private fun createReplyAction(context: Context, groupId: String, notificationId: Int, notificationDataJson: String): NotificationCompat.Action {
    val replyLabel = context.getString(R.string.reply)

    // The typed reply is stored in the result bundle under this key.
    val remoteInput = RemoteInput.Builder("key_reply_result")
        .setLabel(replyLabel)
        .build()

    return NotificationCompat.Action.Builder(
        IconCompat.createWithResource(context, android.R.drawable.ic_input_add),
        replyLabel,
        createReplyPendingIntent(context, groupId, notificationId, notificationDataJson)
    )
        .addRemoteInput(remoteInput)
        .setAllowGeneratedReplies(true)
        .build()
}

private fun createReplyPendingIntent(context: Context, groupId: String, notificationId: Int, notificationDataJson: String): PendingIntent {
    val intent = Intent(context, NotificationReceiver::class.java)
        .putExtra("key_notification_id", notificationId)
        .putExtra("key_notification_data", notificationDataJson)

    // The request code comes from the group id, so reply intents for the same group share one
    // PendingIntent slot, and different groups normally get their own.
    val requestCode = groupId.hashCode()
    val flags = android.app.PendingIntent.FLAG_MUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT

    // The reply PendingIntent must be mutable so the system can add the RemoteInput reply text to
    // the intent when it is sent.
    return android.app.PendingIntent.getBroadcast(context, requestCode, intent, flags)
}

private fun getLocalUserId(context: Context): String? {
    val preferences = UnityPlayerPreferences(context)
    return preferences.localUserId
}

private fun getMessage(notification: IDisplayableMutableNotification): String {
    // Drops the sender's "Name: " prefix, as the sender is shown as the message's person; a body
    // without one is kept whole. For example, "Ann: hi" gives "hi", and a null body gives "".
    return notification.body?.substringAfter(": ") ?: ""
}
