package com.pz.life.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.app.RemoteInput
import com.pz.life.android.plugin.R
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives the reply typed into a conversation notification, posts it to the web API as the signed-in
 * user, then adds it to the notification's messages; the notification is re-posted as it was when
 * the reply cannot be sent.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationId = intent.getIntExtra(KEY_NOTIFICATION_ID, -1)
        val data = intent.getStringExtra(KEY_NOTIFICATION_DATA)?.let { NotificationDataParser.parse(it) }
        val message = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(KEY_REPLY_RESULT)?.toString()
        val preferences = UnityPlayerPreferences(context)
        val userId = preferences.localUserId
        val token = preferences.sessionToken
        val groupId = data?.groupId
        if (data == null || groupId == null || message.isNullOrEmpty() || userId == null || token == null) {
            NotificationUtil.cancelNotification(context, notificationId)
            return
        }
        val participants = data.recipients + listOfNotNull(data.sender)
        val selfUser = participants.find { it.userId == userId } ?: NotificationData.User(userId, "", "")
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = WebApiClient(preferences.environment, userId, token).replyToConversation(groupId, message)
                if (response.status.isSuccess()) {
                    NotificationUtil.addReplyToNotification(
                        context, notificationId, data.groupName, message, selfUser, selfUser, participants,
                    )
                } else {
                    logError { "Reply to conversation failed: ${response.status}" }
                    NotificationUtil.updateNotification(context, notificationId)
                }
            } catch (e: Exception) {
                logError { "Reply to conversation failed: ${e.message}" }
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.no_internet_error, Toast.LENGTH_SHORT).show()
                }
                NotificationUtil.updateNotification(context, notificationId)
            } finally {
                pendingResult.finish()
            }
        }
    }

    private companion object {
        const val KEY_NOTIFICATION_ID = "key_notification_id"
        const val KEY_NOTIFICATION_DATA = "key_notification_data"
        const val KEY_REPLY_RESULT = "key_reply_result"
    }
}
