/*
 * Builds and updates Android conversation notifications. It downloads avatar images over HTTP,
 * clips each one to a circle and composes up to three of them into one square icon, and wraps
 * users as Person objects. addReplyToNotification reads the messages stored in an active
 * MessagingStyle notification, appends a reply, rebuilds the style and reposts it under the same
 * id. The extension functions at the end convert Person and Message values between the platform
 * and compat types, since the stored messages use one and the compat builder the other.
 */
package com.pz.life.android

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.getSystemService
import androidx.core.graphics.drawable.IconCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object NotificationUtil {
    /**
     * Side length in pixels of the square canvas that every composed thumbnail is drawn on; the
     * two thumb sizes are used only in the multi-avatar layouts.
     */
    private const val ICON_SIZE = 192
    private const val SMALL_THUMB_SIZE = 93
    private const val LARGE_THUMB_SIZE = 115

    private const val BACKGROUND_COLOR = "#28272D"

    private suspend fun createThumbnail(user: NotificationData.User): Bitmap {
        return createThumbnail(setOf(user))
    }

    /**
     * Scales the avatar to size×size and fills a circle in the given color. SRC_ATOP then keeps
     * avatar pixels only inside the circle, so the corners stay transparent and the fill color
     * shows only where the avatar itself is transparent. The result is drawn onto the target
     * canvas with its top-left corner at (x, y).
     */
    private fun drawThumbnail(
        canvas: Canvas,
        bitmap: Bitmap,
        size: Int,
        x: Float,
        y: Float,
        color: Int,
    ) {
        // Extract a Bitmap with the correct size of that eventually contains just a Circle with the avatar picture
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true)
        val output = Bitmap.createBitmap(scaledBitmap.width, scaledBitmap.height, Bitmap.Config.ARGB_8888)
        val dstCanvas = Canvas(output)

        val paint = Paint().apply {
            this.color = color
            this.isAntiAlias = true
        }

        val rect = Rect(0, 0, scaledBitmap.width, scaledBitmap.height)

        // Starts from fully transparent pixels, so everything outside the circle stays empty.
        dstCanvas.drawARGB(0, 0, 0, 0)
        dstCanvas.drawCircle(scaledBitmap.width / 2f, scaledBitmap.height / 2f, scaledBitmap.width / 2f, paint)
        // The transfer mode is set only after the circle is drawn, so the circle acts as the mask
        // for the avatar drawn next.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

        dstCanvas.drawBitmap(scaledBitmap, rect, rect, paint)

        // Now we can finally draw the actual avatar
        canvas.drawBitmap(output, x, y, null)
    }

    /**
     * When no bitmap is passed, the avatar is downloaded and composed through createThumbnail,
     * which suspends for the network fetch.
     */
    suspend fun createPerson(user: NotificationData.User, bitmap: Bitmap? = null): Person {
        return Person.Builder()
            .setKey(user.userId)
            .setName(user.username)
            .setIcon(IconCompat.createWithBitmap(bitmap ?: createThumbnail(user)))
            .setImportant(true)
            .build()
    }

    fun updateNotification(context: Context, notificationId: Int) {
        // We need to reuse the original notification in order to don't lose its content
        val notificationManager = context.getSystemService<NotificationManager>()
        // Returns without doing anything if the notification service is unavailable or the id is
        // no longer active; otherwise the same Notification is posted again under its id.
        val updatedNotification = notificationManager?.activeNotifications?.find { it.id == notificationId }?.notification ?: return

        notificationManager.notify(notificationId, updatedNotification)
    }

    fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager = context.getSystemService<NotificationManager>()

        notificationManager?.cancel(notificationId)
    }

    suspend fun addReplyToNotification(
        context: Context,
        notificationId: Int,
        conversationTitle: String?,
        messageBody: String,
        sender: NotificationData.User,
        selfUser: NotificationData.User,
        participants: List<NotificationData.User>,
    ) {
        val notificationManager = context.getSystemService<NotificationManager>()
        val existingNotification = notificationManager?.activeNotifications?.find { it.id == notificationId }?.notification

        // We need to reuse the original notification in order to don't lose its content
        if (existingNotification == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            notificationManager?.cancel(notificationId)

            return
        }

        // Extract the Messaging Style information from the existing notification and add the new Message
        val extrasMessages = existingNotification
            .extras.getParcelableArray(Notification.EXTRA_MESSAGES) ?: emptyArray()

        val messages = Notification.MessagingStyle.Message.getMessagesFromBundleArray(extrasMessages)

        // The reply is appended at the end of the list read from the extras, so it appears after
        // all earlier messages.
        messages += NotificationMessageFactory.newMessage(
            text = messageBody,
            sentAt = System.currentTimeMillis(),
            sender = createPerson(sender).toAndroidPerson(context),
        )

        // Create a new Messaging Style to pass to the updated Notification
        val newSender = createPerson(selfUser)

        // The style belongs to selfUser; every earlier message and the reply are added back in
        // their original order.
        val newMessagingStyle = NotificationCompat.MessagingStyle(newSender).apply<NotificationCompat.MessagingStyle> {
            setConversationTitle(conversationTitle)

            for (message in messages) {
                addMessage(message.toCompatMessage(context))
            }
        }

        // Create the new updated Notification
        val updatedNotificationBuilder = NotificationCompat.Builder(context, existingNotification)

        if (conversationTitle != null) {
            // Removes users equal to the sender and drops duplicates before composing the group
            // icon.
            val participantsWithoutSelf = (participants - sender).toSet()
            val bitmap = createThumbnail(participantsWithoutSelf)

            updatedNotificationBuilder.setLargeIcon(bitmap)
        }

        updatedNotificationBuilder.setStyle(newMessagingStyle)
        notificationManager?.notify(notificationId, updatedNotificationBuilder.build())
    }

    /**
     * Creates a new client on every call and runs the blocking request on the IO dispatcher. Any
     * exception is logged and turned into null.
     */
    suspend fun decodeBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()

        try {
            client
                .newCall(request)
                .execute()
                .use { response ->
                    return@withContext BitmapFactory.decodeStream(response.body?.byteStream())
                }
        } catch (e: Exception) {
            e.printStackTrace()

            return@withContext null
        }
    }

    /**
     * Avatars are downloaded one after another in set order, and failed downloads are skipped. For
     * example, with three users and one failure, the two-avatar layout is used. With more than
     * three avatars, only the first three are drawn.
     */
    suspend fun createThumbnail(users: Set<NotificationData.User>): Bitmap {
        val bitmaps = users.mapNotNull { user ->
            decodeBitmap(user.thumbnailUrl)
        }

        val bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val bgColor = Color.parseColor(BACKGROUND_COLOR)

        when (bitmaps.count()) {
            0 -> {
                // No avatar could be loaded, the canvas stays empty
            }
            1 -> {
                drawThumbnail(canvas, bitmaps[0], ICON_SIZE, 0f, 0f, bgColor)
            }
            2 -> {
                // Two avatars overlap along the diagonal. The larger one ends at 55.68 + 115 =
                // 170.68 px, inside the 192 px canvas, and is drawn second so it sits on top.
                drawThumbnail(canvas, bitmaps[0], SMALL_THUMB_SIZE, 15.36f, 15.36f, bgColor)
                drawThumbnail(canvas, bitmaps[1], LARGE_THUMB_SIZE, 55.68f, 55.68f, bgColor)
            }
            else -> {
                // In this layout the largest avatar is drawn last, so it covers both smaller ones
                // where they overlap. Its bottom edge reaches 63.36 + 115 = 178.36 px.
                drawThumbnail(canvas, bitmaps[0], SMALL_THUMB_SIZE, 0f, 53.76f, bgColor) // Bottom Left
                drawThumbnail(canvas, bitmaps[1], SMALL_THUMB_SIZE, 72.96f, 5.76f, bgColor) // Top Right
                drawThumbnail(canvas, bitmaps[2], LARGE_THUMB_SIZE, 55.68f, 63.36f, bgColor) // Bottom Right -- Largest Icon
            }
        }

        // The downloaded bitmaps are recycled only after all drawing is finished; they must not be
        // used after this point.
        for (bmp in bitmaps) {
            bmp.recycle()
        }

        return bitmap
    }
}

/**
 * Copies a compat Person into the platform type, which the messages built through
 * NotificationMessageFactory expect here.
 */
@RequiresApi(Build.VERSION_CODES.P)
fun androidx.core.app.Person.toAndroidPerson(context: Context): android.app.Person = android.app.Person.Builder()
        .setKey(key)
        .setName(name)
        .setIcon(icon?.toIcon(context))
        .setImportant(isImportant)
        .build()

/**
 * Converts a stored platform message back into the compat type so it can be added to a
 * NotificationCompat.MessagingStyle; a message without a sender keeps a null person.
 */
@RequiresApi(Build.VERSION_CODES.P)
fun Notification.MessagingStyle.Message.toCompatMessage(context: Context): NotificationCompat.MessagingStyle.Message =
    NotificationCompat.MessagingStyle.Message(
        text,
        timestamp,
        senderPerson?.toCompatPerson(context)
    )

/**
 * Reverse of toAndroidPerson; the icon is rebuilt through IconCompat and stays null when the
 * person has none.
 */
@RequiresApi(Build.VERSION_CODES.P)
private fun android.app.Person.toCompatPerson(context: Context): androidx.core.app.Person = androidx.core.app.Person.Builder()
        .setKey(key)
        .setName(name)
        .setIcon(icon?.let { IconCompat.createFromIcon(context, it) })
        .setImportant(isImportant)
        .build()
