/*
 * Renders a conversation in a RecyclerView as a mix of chat message rows and day-divider rows. The
 * adapter keeps its own list of items, and each item's viewType picks the holder: 1 for a message,
 * 2 for a day mark. Full lists arrive through setItems, which diffs them against the current
 * contents. Single new items are appended through newMessageAdded. A light-theme flag is stored on
 * the adapter and passed into every bind. Holders are recycled, so each bind resets every view
 * state it touches, which keeps one message's looks from leaking into another row.
 */
package com.valritix.android.inbox.conversations.chat

import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setTextColorFromTheme
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getColor
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.ConversationDayMarkViewHolderBinding
import com.valritix.android.databinding.ConversationMessageViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayString
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.label.SocialLabelLink
import com.valritix.android.jmodel.inbox.model.MessageType
import com.valritix.android.jmodel.inbox.model.TipType
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.ImageMode
import com.hr.models.UrlImage
import org.cocos2dx.lib.R

/**
 * The five callbacks are handed unchanged to every MessageViewHolder the adapter creates, so the
 * screen gets each user action together with the message's view model.
 */
class ConversationAdapter(
    private val onMessageSenderClick: (MessageViewModel) -> Unit,
    private val onTipClick: (MessageViewModel) -> Unit,
    private val onMessageLongClick: (MessageViewModel) -> Unit,
    private val onJoinRoomClick: (MessageViewModel) -> Unit,
    private val onTradeMessageClicked: () -> Unit
) : RecyclerView.Adapter<ConversationAdapter.BaseMessageViewHolder>() {

    /**
     * Read only during binding, so changing it has no effect until rows are rebound.
     */
    private var isLightThemeEnabled: Boolean = false
    /**
     * The adapter's backing list. It is mutated only by setItems and newMessageAdded, and each of
     * those reports its change to RecyclerView.
     */
    private val messages = mutableListOf<ConversationMessageViewModel>()

    /**
     * Every visible row's colours depend on this flag, so all rows are rebound rather than
     * notified individually.
     */
    fun setLightThemeEnabled(isLightThemeEnabled: Boolean) {
        this.isLightThemeEnabled = isLightThemeEnabled
        notifyDataSetChanged()
    }

    /**
     * The viewType comes from the item's own viewType property. Any value other than 1 or 2
     * throws, so every model type must report one of these two numbers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder =
        when (viewType) {
            1 ->
                MessageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        com.pz.life.android.R.layout.conversation_message_view_holder,
                        parent,
                        false
                    ),
                    onMessageSenderClick,
                    onTipClick,
                    onMessageLongClick,
                    onJoinRoomClick,
                    onTradeMessageClicked
                )
            2 ->
                DayMarkViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        com.pz.life.android.R.layout.conversation_day_mark_view_holder,
                        parent,
                        false
                    )
                )
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }

    override fun getItemCount(): Int = messages.size

    /**
     * The casts assume a model reporting viewType 1 is a MessageViewModel and one reporting 2 is a
     * DayMarkViewModel. The holder was chosen from that number, so the two must always agree.
     */
    override fun onBindViewHolder(holder: BaseMessageViewHolder, position: Int) {
        when (holder) {
            is MessageViewHolder -> holder.bind(messages[position] as MessageViewModel, isLightThemeEnabled)
            is DayMarkViewHolder -> holder.bind(messages[position] as DayMarkViewModel, isLightThemeEnabled)
        }
    }

    override fun getItemViewType(position: Int): Int = messages[position].viewType

    /**
     * The diff is calculated against a copy of the old list, because the backing list is cleared
     * right after. Updates are dispatched only once the new items are in place, so RecyclerView
     * sees the new contents when it rebinds. calculateDiff runs synchronously on the calling
     * thread.
     */
    fun setItems(messages: List<ConversationMessageViewModel>) {
        val diffResult = DiffUtil.calculateDiff(ConversationDiffCallback(this.messages.toList(), messages))
        this.messages.clear()
        this.messages.addAll(messages)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Appends without diffing, so a message already in the list is added again. With 10 items, the
     * new one lands at index 10 and only that position is notified.
     */
    fun newMessageAdded(newMessage: ConversationMessageViewModel) {
        messages += newMessage
        notifyItemInserted(messages.lastIndex)
    }

    /**
     * Shared base so onCreateViewHolder and onBindViewHolder can handle both row kinds under one
     * type. containerView gives subclasses the row's root view and context.
     */
    abstract class BaseMessageViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    class MessageViewHolder(
        itemView: View, private val onSenderClick: (MessageViewModel) -> Unit,
        private val onTipClick: (MessageViewModel) -> Unit,
        private val onMessageLongClick: (MessageViewModel) -> Unit,
        private val onJoinRoomClick: (MessageViewModel) -> Unit,
        private val onTradeMessageClicked: () -> Unit
    ) : BaseMessageViewHolder(itemView) {

        private val size16 by lazy { Size(DesignUtils.dp2px(16F), DesignUtils.dp2px(16F)) }

        private val binding = ConversationMessageViewHolderBinding.bind(itemView)

        init {
            // Media is never taller than the content container is wide
            binding.contentContainer.doOnPreDraw {
                binding.mediaView?.maxHeight = it.measuredWidth
            }
        }

        /**
         * The avatar is reset to a grey placeholder first, so a recycled row doesn't show the
         * previous sender's avatar while the new one loads.
         */
        fun bind(model: MessageViewModel, isLightThemeEnabled: Boolean) {
            binding.senderAvatar.imageView.setImageResource(R.drawable.gray_5_background)

            val senderUser = model.userModel
            val message = model.messageModel
            renderMessageText(model)
            renderTip(model)
            // Theme colours are applied before the metadata block, so the whisper colour set on
            // the sender name below overrides the theme colour.
            applyTheme(message.messageType, isLightThemeEnabled)

            if (model.showUserMetadata) {
                val whisperRoomName = model.messageModel.whisperRoomName
                // A message counts as whispered from a room only when it has a non-null, non-empty
                // room name.
                val isWhisperedRoomMessage = !whisperRoomName.isNullOrEmpty()
                val isTippedYourTipJarInRoom = model.messageModel.tip?.tipType == TipType.TipType_TipJar
                // A whisper label takes priority over a tip-jar label when both apply. For a
                // tip-jar tip with no room info, the room name is passed as an empty string.
                val senderName = when {
                    isWhisperedRoomMessage -> containerView.getHrString(
                        R.string.message_author_room,
                        senderUser.name,
                        whisperRoomName!!
                    )
                    isTippedYourTipJarInRoom -> containerView.getHrString(
                        R.string.user_tipped_your_tip_jar_in_room,
                        senderUser.name,
                        model.messageModel.roomInfo?.roomName ?: ""
                    )
                    else -> senderUser.name
                }
                val senderNameFont = when {
                    isWhisperedRoomMessage -> R.font.museo_sans_bold_italic
                    else -> R.font.museo_sans_bold
                }
                // The font is set on every bind when metadata is shown, so a row reused after a
                // whisper goes back to the regular bold face.
                binding.senderName.typeface = ResourcesCompat.getFont(containerView.context, senderNameFont)
                if (isWhisperedRoomMessage) {
                    binding.senderName.setTextColor(getColor(R.color.mackerel))
                }
                binding.messageTime.text =
                    DateUtils.formatHourAndMins(message.timestamp())
                binding.senderName.text = senderName
                binding.senderAvatar.loadAvatarImage(
                    senderUser.userId,
                    true,
                    senderUser.outfit,
                    senderUser.isOnline
                )
                binding.senderAvatar.setOnThrottledClickListener { onSenderClick(model) }
            }

            // This listener is attached even when metadata is off, but the name is hidden in that
            // case, so it cannot be tapped.
            binding.senderName.setOnThrottledClickListener { onSenderClick(model) }

            val userMetadataVisibility = if (model.showUserMetadata) View.VISIBLE else View.GONE
            binding.messageTime.visibility = userMetadataVisibility
            binding.senderName.visibility = userMetadataVisibility
            binding.senderAvatar.visibility = userMetadataVisibility

            // Only image messages show the media view. The spinner drawable doubles as the error
            // image, and corners are rounded by 6dp after fitting.
            if (message.messageType == MessageType.MessageType_Image) {
                binding.mediaView.visibility = View.VISIBLE
                binding.mediaView.load(
                    image = UrlImage(message.mediaUrl),
                    error = placeholderDrawable,
                    options = DrawableTransitionOptions.withCrossFade(),
                    transformations = listOf(
                        ImageLoader.Transformation.FitCenter,
                        ImageLoader.Transformation.RoundedCorners(DesignUtils.dp2px(6f))
                    )
                )
            } else {
                binding.mediaView.visibility = View.GONE
            }

            // The listener is explicitly cleared for other types, so a recycled row that once held
            // a trade doesn't stay clickable.
            if (model.messageModel.messageType == MessageType.MessageType_Trade) {
                binding.message.setOnThrottledClickListener { onTradeMessageClicked() }
            } else {
                binding.message.setOnClickListener(null)
            }

            renderRoomInviteView(model, onJoinRoomClick)
        }

        /**
         * Created lazily, once per holder, and started immediately so it animates wherever it is
         * shown.
         */
        val placeholderDrawable by lazy {
            CircularProgressDrawable(itemView.context).apply {
                strokeWidth = 5f
                centerRadius = 30f
                start()
            }
        }

        /**
         * Room invites with room info show the active room card. When the room info is null, the
         * "not available" message and artwork are shown instead. All other message types hide the
         * whole invite container.
         */
        private fun renderRoomInviteView(model: MessageViewModel, onJoinRoomClick: (MessageViewModel) -> Unit) {
            if (model.messageModel.messageType == MessageType.MessageType_RoomInvite) {
                val room = model.messageModel.roomInfo
                binding.roomInviteMessageContainer.visibility = View.VISIBLE
                if (room != null) {
                    binding.roomActiveGroup.visibility = View.VISIBLE
                    binding.roomNotAvailableMessage.visibility = View.GONE
                    binding.roomArtwork.visibility = View.GONE
                    if (room.mediaUrl.isNotBlank()) {
                        binding.roomImage.load(UrlImage(room.mediaUrl))
                    } else {
                        binding.roomImage.setImageResource(R.drawable.category_chat)
                    }
                    binding.roomTitle.text = room.roomName
                    // Formats occupancy as members over capacity. For example, 12 members and a
                    // maximum of 20 gives "12/20".
                    binding.roomCount.text = room.memberCount.toString() + "/" + room.maxMemberCount
                    // An owner that is null or the very EMPTY instance (checked by identity) falls
                    // back to the fixed highrise string as the owner name.
                    binding.roomOwner.text = if (room.owner != null && room.owner !== UserModel.EMPTY) {
                        containerView.context.getHrString(R.string.belongs_to, room.owner!!.name)
                    } else {
                        containerView.getHrString(R.string.belongs_to, containerView.getHrString(R.string.highrise))
                    }
                    binding.joinRoomButton.setOnThrottledClickListener { onJoinRoomClick(model) }
                } else {
                    // Resource id 0 clears any room image left over from a previous binding of
                    // this row.
                    binding.roomImage.setImageResource(0)
                    binding.roomActiveGroup.visibility = View.GONE
                    binding.roomNotAvailableMessage.visibility = View.VISIBLE
                    binding.roomArtwork.visibility = View.VISIBLE
                }
            } else {
                binding.roomInviteMessageContainer.visibility = View.GONE
            }
        }

        /**
         * The click listener is attached even when there is no tip, because the container is
         * hidden in that case. Every tip-dependent view below is set only when a tip exists.
         */
        private fun renderTip(model: MessageViewModel) {
            val messageModel = model.messageModel
            val hasTip = messageModel.tip != null
            binding.tipMessageContainer.isVisible = hasTip
            binding.tipMessageContainer.setOnThrottledClickListener { onTipClick(model) }

            messageModel.tip?.let { tipMessage ->
                binding.tipAmountIcon.load(GameItemImage(tipMessage.item, false, ImageMode.Single))
                binding.tipAmount.text = tipMessage.item.displayName(true, containerView.context)
                // A tip without a custom message shows the message's own content.
                binding.tipMessage.text = tipMessage.customMessage ?: messageModel.content
                // The highlighted style is used only for tip-jar tips of at least 5000. A tip-jar
                // tip of 5000 gets the glare, 4999 does not, and other tip types never get it
                // whatever the amount. The else branch restores the grey look for reused rows.
                if (tipMessage.tipType == TipType.TipType_TipJar && tipMessage.item.amount >= 5000) {
                    binding.glare.isVisible = true
                    binding.tipMessageContainer.setBackgroundTintFromTheme(R.attr.colorHighTipBackground)
                    binding.tipMessage.setTextColorFromTheme(R.attr.colorHighTipOnBackground)
                    binding.tipAmount.setTextColorFromTheme(R.attr.colorHighTipAmount)
                } else {
                    binding.glare.isVisible = false
                    binding.tipMessageContainer.setBackgroundTint(R.color.gray_5)
                    binding.tipMessage.setTextColor(ContextCompat.getColor(containerView.context, R.color.gray_1))
                    binding.tipAmount.setTextColor(ContextCompat.getColor(containerView.context, R.color.gray_3))
                }
            }
        }

        /**
         * The text view is hidden for image and tip messages, and for room invites from other
         * users. The text, links and long-click handler are still set even when the view is
         * hidden.
         */
        private fun renderMessageText(model: MessageViewModel) {
            val sender = model.userModel
            val message = model.messageModel
            val linkedCustomText = message.url
            val shouldRenderMessageText = when {
                message.messageType == MessageType.MessageType_RoomInvite && !model.isFromLocalUser -> false
                message.messageType == MessageType.MessageType_Image -> false
                message.messageType == MessageType.MessageType_Tip -> false
                else -> true
            }
            binding.message.isVisible = shouldRenderMessageText
            // The displayed string is built from the message and the sender's name, and its length
            // bounds the link span below.
            val fullMessage = message.displayString(containerView.context, sender.name)
            val links = when {
                // A non-empty URL turns the entire message into one link, from index 0 to the full
                // length. An empty URL produces no links.
                linkedCustomText.isNotEmpty() -> listOf(SocialLabelLink(linkedCustomText, 0, fullMessage.length))
                else -> emptyList()
            }
            // Whether links can be opened depends on the sender, so the setting is refreshed on
            // every bind before the text is set.
            binding.message.adjustTextLinksAvailability(model.userModel.canOpenLinksFromUser())
            binding.message.setMessageSocialText(fullMessage, links)
            // Returning true consumes the long press, so no other long-click handling runs after
            // the callback.
            binding.message.setOnLongClickListener {
                onMessageLongClick(model)
                true
            }
        }

        /**
         * Sets fixed colour resources chosen by the theme flag and message type. Because it runs
         * on every bind, it also undoes the whisper colour from an earlier binding.
         */
        private fun applyTheme(messageType: MessageType, isLightThemeEnabled: Boolean) = with(binding) {
            val context = containerView.context
            senderName.setTextColor(ContextCompat.getColor(context, if (isLightThemeEnabled) R.color.catfish else R.color.bonito))
            messageTime.setTextColor(ContextCompat.getColor(context, if (isLightThemeEnabled) R.color.mackerel else R.color.tuna))
            message.setTextColor(
                ContextCompat.getColor(
                    context, when (messageType) {
                        // Trade, conversation-updated and gift messages use a separate text colour
                        // pair from ordinary messages in both themes.
                        MessageType.MessageType_Trade,
                        MessageType.MessageType_ConversationUpdated,
                        MessageType.MessageType_Gift -> if (isLightThemeEnabled) R.color.mackerel else R.color.salmon
                        else -> if (isLightThemeEnabled) R.color.tuna else R.color.mackerel
                    }
                )
            )
        }
    }

    /**
     * Shows a date separator between messages. It has no click handling and no state besides its
     * binding.
     */
    class DayMarkViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
        private val binding = ConversationDayMarkViewHolderBinding.bind(itemView)

        fun bind(dayMarkViewModel: DayMarkViewModel, isLightThemeEnabled: Boolean) {
            binding.dayText.setText(dayMarkViewModel.date)
            applyTheme(isLightThemeEnabled)
        }

        /**
         * Unlike message rows, these colours come from theme attributes resolved through the row's
         * context, so they follow the active theme as well as the flag.
         */
        private fun applyTheme(isLightThemeEnabled: Boolean) = with(containerView.context) {
            binding.dayText.setTextColor(
                getThemeColor(
                    if (isLightThemeEnabled) {
                        R.attr.colorOnBackgroundSecondary
                    } else {
                        R.attr.colorOnBackground
                    }
                )
            )
            binding.dayDivider.setBackgroundColor(
                getThemeColor(
                    if (isLightThemeEnabled) {
                        R.attr.colorDividerLight
                    } else {
                        R.attr.colorDivider
                    }
                )
            )
        }
    }
}
