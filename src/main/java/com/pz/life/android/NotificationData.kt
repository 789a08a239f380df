package com.pz.life.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The additional data of a push: who sent it, to whom, in which group, and an optional picture.
 */
@Serializable
data class NotificationData(
    val sender: User? = null,
    val recipients: List<User> = emptyList(),
    @SerialName("media_url")
    val mediaUrl: String? = null,
    @SerialName("group_id")
    val groupId: String? = null,
    @SerialName("group_name")
    val groupName: String? = null,
    @SerialName("is_conversation")
    val isConversation: Boolean = false,
    @SerialName("is_group_conversation")
    val isGroupConversation: Boolean = false,
) {
    @Serializable
    data class User(
        @SerialName("user_id")
        val userId: String,
        val username: String,
        @SerialName("thumbnail_url")
        val thumbnailUrl: String,
    )
}

object NotificationDataParser {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Null when the JSON is not notification data.
     */
    fun parse(additionalDataJson: String): NotificationData? =
        try {
            json.decodeFromString(NotificationData.serializer(), additionalDataJson)
        } catch (e: Exception) {
            logWarn { "Failed to parse notification data: ${e.message}" }
            null
        }
}
