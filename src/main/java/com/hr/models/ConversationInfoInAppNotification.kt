/*
 * Pairs a conversation with the user who sent to it, as an in-app notification.
 */
package com.hr.models

data class ConversationInfoInAppNotification(
    val conversation: Conversation,
    val sender: User,
    private val previouslyUnread: Boolean
) : InfoInAppNotification() {

    /**
     * The id depends only on the conversation, so notices for the same chat share one id whatever
     * the sender.
     */
    override val id: String
        get() = "ConversationInfoInAppNotification_${conversation.id}"

}
