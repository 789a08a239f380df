/*
 * Shows a room's chat as a RecyclerView list of system and user messages. Each
 * ChatMessageViewModel picks its row layout through its itemViewType, where 0 means a system row
 * and 1 means a user row. Messages are only ever appended with addItem, and clearItems empties the
 * list. onCreateViewHolder inflates the layout for the view type, and onBindViewHolder casts the
 * item at that position to the model that holder expects. User rows build a styled title for tips,
 * whispers and plain messages, and send taps on the name, avatar or text to the two callbacks
 * given to the adapter.
 */
package com.valritix.android.featureroom.roomchat

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getColor
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.resources
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.RoomChatSystemMessageViewHolderBinding
import com.valritix.android.databinding.RoomChatUserMessageViewHolderBinding
import com.valritix.android.featurecommon.extensions.appendDrawable
import com.valritix.android.jmodel.room.model.UserMessageModel
import com.valritix.android.jmodel.user.model.UserModel

import org.cocos2dx.lib.R

/**
 * Both callbacks are handed to every user row holder; system rows take no taps.
 */
class RoomChatAdapter(
    private val onUserClicked: (user: UserModel) -> Unit,
    private val onMessageClicked: (chatMessage: UserMessageModel) -> Unit
) : RecyclerView.Adapter<RoomChatAdapter.BaseChatMessageViewHolder>() {

    /**
     * Items are kept in display order; only addItem and clearItems change this list.
     */
    private val items = mutableListOf<ChatMessageViewModel>()

    /**
     * Common supertype so onCreateViewHolder can return either row kind from one when expression.
     */
    abstract class BaseChatMessageViewHolder(open val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    data class RoomChatSystemMessageViewHolder(
        private val view: View
    ) : BaseChatMessageViewHolder(view) {

        // The binding is created once per holder and reused on every bind, since holders are
        // recycled.
        private val binding = RoomChatSystemMessageViewHolderBinding.bind(view)

        fun bind(systemMessageViewModel: SystemMessageViewModel) {
            binding.systemMessageText.text = systemMessageViewModel.message
            binding.systemMessageTime.text =
                DateUtils.formatHourAndMinsAmPm(systemMessageViewModel.timestamp)
        }
    }

    data class RoomChatUserMessageViewHolder(
        private val view: View,
        private val onUserClicked: (user: UserModel) -> Unit,
        private val onMessageClicked : (chatMessage: UserMessageModel) -> Unit
    ) : BaseChatMessageViewHolder(view) {

        private val binding = RoomChatUserMessageViewHolderBinding.bind(view)

        /**
         * Every bind rewrites the title, click listeners, visibility, margin, colours and
         * typeface, because a recycled holder still carries the previous message's state.
         */
        fun bind(userMessageViewModel: UserMessageViewModel) {
            val senderName = userMessageViewModel.sender.name
            val isWhisper = userMessageViewModel.whisperReceiverUsername.isNotEmpty()
            val isTip = userMessageViewModel.tipAmount != null
            val isBot = userMessageViewModel.sender.isBot

            // The tip check comes first, so a message with a tip amount is drawn as a tip even
            // when it also has a whisper receiver.
            if (isTip) {
                binding.chatMessageTitle.text = if (isBot) {
                    // For bots, the sender name is inserted bold and the bot badge drawable is
                    // inserted after it into the localized text. For other users, the name is
                    // formatted straight into the string, which is then bolded.
                    LocalizationParser(resources().getHrString(R.string.bot_tipped_the_room))
                        .insertText(senderName)
                        .bold(containerView.context)
                        .insertDrawable(view.context.getDrawable(R.drawable.bot_badge_15)!!)
                        .parse()
                } else {
                    LocalizationParser(resources().getHrString(R.string.user_tipped_the_room, senderName))
                        .bold(containerView.context)
                        .parse()
                }

                binding.chatMessageTitle.setOnThrottledClickListener {
                    onUserClicked.invoke(userMessageViewModel.sender)
                }
            } else if (isWhisper) {
                // The title's own click listener is removed so that taps land on the clickable
                // spans, which LinkMovementMethod dispatches.
                binding.chatMessageTitle.setOnClickListener(null)
                binding.chatMessageTitle.movementMethod = LinkMovementMethod.getInstance()
                // The receiver's name is styled as a link but has no click action
                binding.chatMessageTitle.text = if (isBot) {
                    // Two composite spans are built: the sender name, bold, which calls
                    // onUserClicked when tapped, followed by the bot badge; then the receiver
                    // name, bold, with an empty click action.
                    LocalizationParser(resources().getHrString(R.string.bot_to_user))
                        .insertText(senderName)
                        .composite()
                        .click({
                            onUserClicked.invoke(userMessageViewModel.sender)
                        }).bold(containerView.context)
                        .create()
                        .insertDrawable(view.context.getDrawable(R.drawable.bot_badge_15)!!)
                        .insertText(userMessageViewModel.whisperReceiverUsername)
                        .composite()
                        .click({
                        }).bold(containerView.context)
                        .create()
                        .parse()
                } else {
                    // The non-bot whisper formats both names into the string and then styles the
                    // two segments the same way as the bot branch, but with no badge.
                    LocalizationParser(
                        resources().getHrString(
                            R.string.user_to_user,
                            senderName,
                            userMessageViewModel.whisperReceiverUsername!!
                        )
                    )
                        .composite()
                        .click({
                            onUserClicked.invoke(userMessageViewModel.sender)
                        })
                        .bold(containerView.context)
                        .create()
                        .composite()
                        .click({
                        })
                        .bold(containerView.context)
                        .create()
                        .parse()
                }
            } else {
                // Plain message: the title is just the sender name, and tapping it opens that
                // user.
                binding.chatMessageTitle.text = senderName
                binding.chatMessageTitle.setOnThrottledClickListener {
                    onUserClicked.invoke(userMessageViewModel.sender)
                }
                // For bots, the badge is appended after the name.
                if (isBot) {
                    binding.chatMessageTitle.appendDrawable(R.drawable.bot_badge_15)
                }
            }

            // When metadata is hidden, the text sits flush with no top margin and the avatar, time
            // and title are hidden below; otherwise there is a 4dp gap.
            if (!userMessageViewModel.shouldShowMetadata) {
                binding.chatMessageText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = DesignUtils.dp2px(0f)
                }
            } else {
                binding.chatMessageText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = DesignUtils.dp2px(4f)
                }
            }

            binding.chatMessageText.typeface = ResourcesCompat.getFont(
                view.context,
                if (isWhisper) R.font.museo_sans_regular_italic else R.font.museo_sans_regular
            )

            binding.senderAvatar.isVisible = userMessageViewModel.shouldShowMetadata
            binding.messageTime.isVisible = userMessageViewModel.shouldShowMetadata
            binding.chatMessageTitle.isVisible = userMessageViewModel.shouldShowMetadata
            binding.messageTime.text =
                DateUtils.formatHourAndMinsAmPm(userMessageViewModel.timestamp)
            binding.chatMessageText.text = userMessageViewModel.message
            binding.senderAvatar.loadAvatarImage(
                userMessageViewModel.sender.userId,
                true,
                userMessageViewModel.sender.outfit
            )
            binding.senderAvatar.setOnThrottledClickListener {
                onUserClicked.invoke(userMessageViewModel.sender)
            }
            // The message colour always tints the text. System messages then recolour the text
            // with whitefish and leave the title colour as it is, while other messages also colour
            // the title.
            val messageColor = getColor(userMessageViewModel.colorRes)
            binding.chatMessageText.setTextColor(messageColor)
            if (userMessageViewModel.isSystem) {
                binding.chatMessageText.setTextColor(getColor(R.color.whitefish))
            } else {
                binding.chatMessageTitle.setTextColor(messageColor)
            }
            // This is the typeface the text finally uses: italic for system messages or whispers,
            // and regular otherwise.
            binding.chatMessageText.typeface = ResourcesCompat.getFont(
                containerView.context,
                if (!userMessageViewModel.isSystem && !isWhisper) R.font.museo_sans_regular else R.font.museo_sans_regular_italic
            )
            // A message tap sends a UserMessageModel built from the sender's id and the message
            // text turned into a String.
            binding.chatMessageText.setOnThrottledClickListener {
                onMessageClicked.invoke(
                    UserMessageModel(
                        userMessageViewModel.sender.userId,
                        userMessageViewModel.message.toString()
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseChatMessageViewHolder = when (viewType) {
        // Type 0 inflates the system row and type 1 the user row; any other itemViewType throws at
        // creation time.
        0 -> RoomChatSystemMessageViewHolder(
            inflate(com.pz.life.android.R.layout.room_chat_system_message_view_holder, parent)
        )
        1 -> RoomChatUserMessageViewHolder(
            inflate(com.pz.life.android.R.layout.room_chat_user_message_view_holder, parent),
            onUserClicked, onMessageClicked
        )
        else -> throw RuntimeException("Unsupported view type $viewType")
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes from the model itself, so it must match the model class for the cast in
     * onBindViewHolder to succeed.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemViewType

    /**
     * The cast assumes the item at this position is the model class for this holder; a model whose
     * itemViewType does not match its class would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseChatMessageViewHolder, position: Int) {
        when (holder) {
            is RoomChatSystemMessageViewHolder -> holder.bind(items[position] as SystemMessageViewModel)
            is RoomChatUserMessageViewHolder -> holder.bind(items[position] as UserMessageViewModel)
        }
    }

    /**
     * Appending at the end and notifying only that index lets RecyclerView insert one row without
     * rebinding the rows already shown.
     */
    fun addItem(chatMessageViewModel: ChatMessageViewModel) {
        items += chatMessageViewModel
        notifyItemInserted(items.lastIndex)
    }

    /**
     * Every position is removed at once, so the whole data set is reported as changed rather than
     * one range at a time.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
