/*
 * Builds the DiffUtil item callback that ConversationsAdapter passes to its base class. JvmName
 * fixes the Java-visible name of the class holding this function.
 */
@file:JvmName("ConversationsAdapterKt")

package com.hr.ui.inbox

import androidx.recyclerview.widget.DiffUtil
import com.valritix.android.commonui.adapter.diffCallback
import com.hr.inbox.ConversationDisplayItem

// Conversations and suggested users are matched by id, everything else by equality.
internal fun conversationsDiffCallback(): DiffUtil.ItemCallback<ConversationDisplayItem> =
    diffCallback<ConversationDisplayItem>(
        areItemsTheSame = { oldItem, newItem ->
            when {
                // Matching by id lets a conversation whose fields changed count as the same row.
                // areContentsTheSame then reports it as changed, so the row updates in place
                // instead of being removed and reinserted.
                oldItem is ConversationDisplayItem.ConversationItem && newItem is ConversationDisplayItem.ConversationItem ->
                    oldItem.conversation.id == newItem.conversation.id

                // Suggested users are keyed by the nested user id.
                oldItem is ConversationDisplayItem.SuggestedUserItem && newItem is ConversationDisplayItem.SuggestedUserItem ->
                    oldItem.suggestedUser.userStatus.user.id == newItem.suggestedUser.userStatus.user.id

                else -> oldItem == newItem
            }
        },
        areContentsTheSame = { oldItem, newItem -> oldItem == newItem }
    )
