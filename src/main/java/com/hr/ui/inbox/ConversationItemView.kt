package com.hr.ui.inbox

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.ConversationItemViewBinding
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayString
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.AvatarBridgeImage
import com.hr.models.Conversation
import com.hr.models.ConversationType
import com.hr.models.CrewBridgeImage
import com.hr.models.Direction
import com.hr.models.HeadOnly
import com.hr.models.IsFront
import com.hr.models.User
import com.hr.models.crew.Crew

/**
 * The root of R.layout.conversation_item_view: one conversation row of the inbox, with its icon,
 * title, last message and time, and a check box while the list is in edit mode.
 */
class ConversationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { ConversationItemViewBinding.bind(this) }

    fun initialize(
        conversation: Conversation,
        localUser: User,
        onClick: (Conversation) -> Unit,
        onLongClick: (Conversation) -> Unit,
        onCrewClicked: (Crew) -> Unit,
        onUserClick: (User) -> Unit
    ) = initialize(conversation, localUser, false, false, true, onClick, onLongClick, {}, {}, onCrewClicked, onUserClick)

    fun initialize(
        conversation: Conversation,
        localUser: User,
        isSelectable: Boolean,
        isSelected: Boolean,
        isEnabled: Boolean,
        onClick: (Conversation) -> Unit,
        onLongClick: (Conversation) -> Unit,
        onSelected: (Conversation) -> Unit,
        onDeselected: (Conversation) -> Unit,
        onCrewClicked: (Crew) -> Unit,
        onUserClick: (User) -> Unit
    ) = with(binding) {
        val lastMessage = conversation.lastMessage
        // Direct chats are named and pictured after the other member, not the local user.
        val others = conversation.recentMembers.filter { it.id != localUser.id }
        val iconUser = others.find { it.id == lastMessage?.senderId } ?: others.firstOrNull()
        val crew = conversation.crew

        conversationTitle.text = conversation.copy(recentMembers = others.ifEmpty { conversation.recentMembers })
            .displayName(context)
        val sender = conversation.recentMembers.find { it.id == lastMessage?.senderId }
        previewLabel.text = lastMessage.displayString(
            context,
            isOwnMessage = lastMessage?.senderId == localUser.id,
            username = sender?.username?.value,
            showUsername = conversation.type == ConversationType.Group
        )
        conversationTime.text = lastMessage?.let { DateUtils.asAgo(it.timestamp.millis) } ?: ""
        conversationTime.isVisible = lastMessage != null

        if (conversation.type == ConversationType.Crew && crew != null) {
            conversationIcon.getImageView().load(CrewBridgeImage(crew.flag))
            conversationIcon.setOnThrottledClickListener { onCrewClicked(crew) }
        } else if (iconUser != null) {
            conversationIcon.loadAvatarImageWithOnlineIndicator(
                AvatarBridgeImage(iconUser.id, HeadOnly(true), iconUser.outfit, IsFront(true), Direction.FrontRight),
                showOnlineIndicator = conversation.type == ConversationType.Direct && iconUser.isOnline
            )
            conversationIcon.setOnThrottledClickListener { onUserClick(iconUser) }
        } else {
            conversationIcon.setOnClickListener(null)
            conversationIcon.isClickable = false
        }

        groupConversationIcon.isVisible = conversation.type == ConversationType.Group
        iconMuted.isVisible = conversation.muted.value
        tradeInProgressIcon.isVisible = conversation.hasActiveTrade.value
        unreadBadge.isVisible = conversation.isHighlighted && !isSelectable

        // In edit mode a selectable row shows its check box, and a tap toggles the selection.
        conversationCheckBox.isVisible = isSelectable
        conversationCheckBox.isSelected = isSelected
        root.isEnabled = isEnabled
        root.alpha = if (isEnabled) 1f else 0.25f
        root.setOnClickListener {
            when {
                !isEnabled -> Unit
                isSelectable && isSelected -> onDeselected(conversation)
                isSelectable -> onSelected(conversation)
                else -> onClick(conversation)
            }
        }
        root.setOnLongClickListener {
            if (isEnabled && !isSelectable) onLongClick(conversation)
            isEnabled
        }
    }
}
