package io.privonor.core.net

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import io.privonor.logger.LogTag
import io.privonor.sdk.SdkResources
import io.privonor.sdk.internal.AppInfoUtils

object PlaytimeRewardNotifier {

    @JvmField
    val logTag: LogTag = LogTags.REWARD_NOTIFICATION

    @JvmStatic
    fun showRewardNotification(context: Context, rewardNotification: ReportState) {
        createDefaultChannel(context)
        val notification = NotificationCompat.Builder(context, "playtime_default")
        notification.setContentText(rewardNotification.extra)
        notification.setTicker(rewardNotification.extra)

        // Both branches build the title the same way and differ only in the config key suffix.
        val value = if (rewardNotification.type === RewardType.TIME_BASED) {
            val title = context.resources.getString(
                SdkResources.string.fg_notification_2_title_value_currency,
                rewardNotification.value,
                rewardNotification.label
            )
            val language = java.util.Locale.getDefault().language
            // Languages outside this list fall back to the "en" template key.
            val validatedLanguage = when (language) {
                "en", "de", "fr", "it", "es", "ja", "ko", "pl", "tr", "pt", "in" -> language
                else -> "en"
            }
            val notificationKey = "${validatedLanguage}_playtime_reward_notification"
            val notificationValue = ServiceLocator.config.value.storage.get(notificationKey, "") ?: ""

            // A configured template replaces the resource title; each {name} is filled from the
            // variables map.
            if (notificationValue.isNotEmpty()) {
                val variables = mapOf(
                    "reward_amount" to rewardNotification.value,
                    "currency" to rewardNotification.label,
                    "app_name" to rewardNotification.key
                )
                // The regex matches braces with no nested braces inside; the placeholder name is
                // the captured group.
                notificationValue.replace(Regex("\\{([^{}]*)\\}"), PlaceholderReplacer(variables))
            } else {
                title
            }
        } else {
            val title = context.resources.getString(
                SdkResources.string.fg_notification_2_title_value_currency,
                rewardNotification.value,
                rewardNotification.label
            )
            val language = java.util.Locale.getDefault().language
            val validatedLanguage = when (language) {
                "en", "de", "fr", "it", "es", "ja", "ko", "pl", "tr", "pt", "in" -> language
                else -> "en"
            }
            val notificationKey = "${validatedLanguage}_advance_reward_notification"
            val notificationValue = ServiceLocator.config.value.storage.get(notificationKey, "") ?: ""

            if (notificationValue.isNotEmpty()) {
                val variables = mapOf(
                    "reward_amount" to rewardNotification.value,
                    "currency" to rewardNotification.label,
                    "app_name" to rewardNotification.key
                )
                notificationValue.replace(Regex("\\{([^{}]*)\\}"), PlaceholderReplacer(variables))
            } else {
                title
            }
        }

        notification.setContentTitle(value)
        notification.setSmallIcon(SdkResources.drawable.privonor_sdk_ic_games)

        val wrappedBitmap: Bitmap? = BitmapLoader.loadAppIcon(
            context,
            rewardNotification.state
        )

        // A large icon is set only if the app icon loaded; it is drawn as a circle.
        if (wrappedBitmap != null) {
            val circularIcon = RoundedBitmapDrawableFactory.create(context.resources, wrappedBitmap)
            circularIcon.isCircular = true
            val bitmap = BitmapLoader.toBitmap(circularIcon)
            notification.setLargeIcon(bitmap)
        }

        notification.setPriority(Notification.PRIORITY_MAX)
        // The notification removes itself after 5000 ms.
        notification.setTimeoutAfter(5000)
        notification.setOngoing(false)
        notification.setAutoCancel(true)
        // Tag and id both come from state, so a new reward for the same state replaces the
        // previous notification.
        val notificationId = rewardNotification.state.hashCode()

        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotifyMgr.notify(rewardNotification.state, notificationId + 84751, notification.build())
    }

    @JvmStatic
    fun showRewardNotificationSafely(context: Context, viewRewardNotification: ReportState) {
        try {
            if (AppInfoUtils.areNotificationsEnabled(context)) {
                showRewardNotification(context, viewRewardNotification)
            } else {
                ToastHelper.showRewardToast(context, viewRewardNotification)
            }
        } catch (e: Exception) {
            LogHelper.logWithError(LoggerHolder.logger.value.warn("Exception while displaying reward toast"), arrayOf(logTag), e)
        }
    }

    /**
     * Recreating an existing channel keeps the user's settings, so calling this on every
     * notification is harmless.
     */
    @JvmStatic
    fun createDefaultChannel(context: Context) {
        val id = "playtime_default"
        val name = context.getString(SdkResources.string.privonor_sdk_channel_default_name)

        val description = context.getString(SdkResources.string.privonor_sdk_channel_default_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(id, name, importance).apply {
            this.description = description
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
