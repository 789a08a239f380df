/*
 * Shows one in-app notification as a card banner. The companion inflate creates the binding and
 * passes it to initialize. initialize stores the notification and binding, installs a swipe and
 * tap touch listener, fills the image, title and message views for the concrete notification
 * subtype, and starts the slide-in, wait and slide-out animation. A swipe, a tap (through
 * openNotification) or the end of that animation each finish by calling requestClose. The lateinit
 * notification and binding fields are shared by all of these paths, so initialize must run first;
 * inflate keeps that order.
 */
package com.valritix.android.featurecommon.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.commonui.extensions.getActivity
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.navigation.NavigationControllerProvider
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.InfoInAppNotificationViewBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayString
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.safe
import com.hr.models.AvatarBridgeImage
import com.hr.models.ConversationInfoInAppNotification
import com.hr.models.ConversationType
import com.hr.models.FeedInfoInAppNotification
import com.hr.models.FeedNotificationType
import com.hr.models.FollowedInfoInAppNotification
import com.hr.models.FullConversationRoute
import com.hr.models.FurnitureBridgeImage
import com.hr.models.FurnitureModifier
import com.hr.models.GiftInfoInAppNotification
import com.hr.models.HeadOnly
import com.hr.models.InfoInAppNotification
import com.hr.models.LazyAvatarBridgeImage
import com.hr.models.MessageInAppNotification
import com.hr.models.QuestInfoInAppNotification
import com.hr.models.RoomTabAppRoute
import com.hr.models.UserGrabNotification
import com.hr.models.UserGrabOwnerNotificationType
import com.hr.models.UserGrabUpdateInAppNotification
import com.hr.models.UserIdProfileRoute
import com.hr.models.Username
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import org.cocos2dx.lib.R

/**
 * The JvmOverloads constructor gives the view the constructor signatures that layout inflation
 * needs. inflate calls initialize directly on binding.root, so the layout's root element must be
 * this class.
 */
class InfoInAppNotificationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    InAppNotificationsView.InAppNotificationView<InfoInAppNotification> {
    /**
     * Set only in initialize and read by inAppNotification and openNotification. Reading it
     * earlier throws UninitializedPropertyAccessException, as with any lateinit property.
     */
    private lateinit var infoInAppNotification: InfoInAppNotification
    /**
     * Kept so that the animation helpers and onDetachedFromWindow can reach cardView after
     * initialize returns.
     */
    private lateinit var binding: InfoInAppNotificationViewBinding
    /**
     * Backed by the lateinit field, so it has the same rule: call initialize before reading it.
     */
    override val inAppNotification: InfoInAppNotification
        get() = infoInAppNotification

    /**
     * The suppression covers the quest progress text, which is built with the "$current / $max"
     * string template.
     */
    @SuppressLint("SetTextI18n")
    fun initialize(
        infoInAppNotification: InfoInAppNotification,
        binding: InfoInAppNotificationViewBinding
    ) {
        // Both fields are assigned before the listener and animation are set up, because those
        // callbacks read them later.
        this.infoInAppNotification = infoInAppNotification
        this.binding = binding

        val cardView = binding.cardView
        // The listener is attached to this whole layout, but only cardView is swiped. When the
        // listener asks to cancel auto-dismiss, the running or delayed slide animation is
        // cancelled and the card snaps back to translationY 0, so the timed slide-out cannot move
        // it during the gesture.
        setOnTouchListener(
            SwipeToDismissOnTouchListener(
                swipeView = cardView,
                onRequestCancelAutoDismiss = {
                    binding.cardView.animate().cancel()
                    binding.cardView.translationY = 0F
                },
                onDismissed = {
                    this.requestClose(this)
                },
                onTap = {
                    openNotification()
                })
        )

        // Each branch fills only the views its subtype uses and hides the ones it leaves empty.
        when (infoInAppNotification) {
            is FollowedInfoInAppNotification -> {
                binding.imageView.load(
                    AvatarBridgeImage(infoInAppNotification.user, headOnly = HeadOnly(true)),
                    ImageLoader.Transformation.CircleCrop,
                )
                // Every follow notification uses the same title. Only the message text below
                // changes.
                binding.titleTextView.text =
                    getHrString(R.string.new_follower)

                // The two flags pick one of four strings. isRequest chooses request or completed
                // wording, and isMutualFollow chooses friend or follower wording. For example,
                // isRequest false with isMutualFollow true gives user_has_become_your_friend.
                binding.messageTextView.text = if (infoInAppNotification.isRequest) {
                    if (infoInAppNotification.isMutualFollow) {
                        getHrString(
                            R.string.user_requested_to_be_your_friend,
                            infoInAppNotification.user.username.value
                        )
                    } else {
                        getHrString(
                            R.string.user_requested_to_follow_you,
                            infoInAppNotification.user.username.value
                        )
                    }
                } else {
                    if (infoInAppNotification.isMutualFollow) {
                        getHrString(
                            R.string.user_has_become_your_friend,
                            infoInAppNotification.user.username.value
                        )
                    } else {
                        getHrString(
                            R.string.user_followed_you,
                            infoInAppNotification.user.username.value
                        )
                    }
                }
            }
            is ConversationInfoInAppNotification -> {
                binding.imageView.load(
                    AvatarBridgeImage(infoInAppNotification.sender, headOnly = HeadOnly(true)),
                    ImageLoader.Transformation.CircleCrop
                )

                // A Direct conversation is titled with the sender's username; every other
                // conversation type uses its displayName.
                binding.titleTextView.text = when (infoInAppNotification.conversation.type) {
                    ConversationType.Direct -> infoInAppNotification.sender.username.value
                    else -> infoInAppNotification.conversation.displayName(context)
                }

                val senderName = infoInAppNotification.sender.username.value
                // If lastMessage is null, the safe call yields null and the message text is
                // cleared.
                binding.messageTextView.text = infoInAppNotification.conversation.lastMessage
                    ?.displayString(
                        context = context,
                        username = senderName
                    )
            }
            is FeedInfoInAppNotification -> {
                // A missing senderName gives an empty name, which is still passed to the avatar
                // lookup and to the title strings. A present value that is not a String makes the
                // as cast throw a ClassCastException.
                val senderName = infoInAppNotification.properties["senderName"] as String? ?: ""

                binding.imageView.load(
                    LazyAvatarBridgeImage(Username(senderName)),
                    ImageLoader.Transformation.CircleCrop
                )

                // The when has no else branch, so each FeedNotificationType needs its own string
                // here and its own drawable below.
                binding.titleTextView.text =
                    when (infoInAppNotification.type) {
                        FeedNotificationType.PostLike -> getHrString(
                            R.string.user_liked_your_post,
                            senderName
                        )
                        FeedNotificationType.Comment -> getHrString(
                            R.string.user_added_comment_on_your_post,
                            senderName
                        )
                        FeedNotificationType.CommentLike ->
                            getHrString(
                                R.string.user_liked_your_comment,
                                senderName
                            )
                        FeedNotificationType.CommentMention ->
                            getHrString(
                                R.string.user_mentioned_you_in_a_comment,
                                senderName
                            )
                        FeedNotificationType.PostFeatured ->
                            getHrString(
                                R.string.user_featured_you_in_post,
                                senderName
                            )
                        FeedNotificationType.PostMention ->
                            getHrString(
                                R.string.user_mentioned_you_in_a_post,
                                senderName
                            )
                        FeedNotificationType.Repost ->
                            getHrString(
                                R.string.user_reposted_your_post,
                                senderName
                            )
                    }

                // Taken from the same properties map, with the same cast and empty-string fallback
                // as senderName.
                binding.messageTextView.text =
                    infoInAppNotification.properties["commentContent"] as String? ?: ""

                // Visibility follows the text. For example, a PostLike without commentContent
                // shows only the title line.
                binding.messageTextView.isVisible = binding.messageTextView.text.isNotEmpty()

                // The badge maps seven types onto four icons: likes, tagged, comment and repost.
                // It is made visible only in this branch.
                binding.secondaryImageView.apply {
                    setImageResource(
                        when (infoInAppNotification.type) {
                            FeedNotificationType.PostLike,
                            FeedNotificationType.PostFeatured,
                            FeedNotificationType.CommentLike -> R.drawable.ic_notification_type_likes

                            FeedNotificationType.PostMention,
                            FeedNotificationType.CommentMention -> R.drawable.ic_notification_type_tagged

                            FeedNotificationType.Comment -> R.drawable.ic_notification_type_comment
                            FeedNotificationType.Repost -> R.drawable.ic_notification_type_repost
                        }
                    )
                    isVisible = true
                }
            }
            is GiftInfoInAppNotification -> {
                // Gifts use a fixed drawable instead of loading an avatar.
                binding.imageView.setImageResource(R.drawable.giftbox_diamond)
                // A gift with no sender, or no username, falls back to the localized someone
                // string.
                val giftSender =
                    infoInAppNotification.gift.sender?.username?.value
                        ?: getHrString(R.string.someone)

                binding.titleTextView.text = getHrString(
                    R.string.user_sent_you_a_gift,
                    giftSender
                )
                binding.messageTextView.isVisible = false
            }
            is QuestInfoInAppNotification -> {
                // The quest's progress values decide between the two layouts below.
                val quest = infoInAppNotification.quest
                val current = quest.progress.current
                val max = quest.progress.max

                val imageView = binding.imageView
                imageView.load(quest.image)

                binding.titleTextView.text = quest.text.value
                // Completion is an exact equality check. For example, 5 of 5 shows the tinted
                // checkbox and the completed text. 3 of 5 shows the progress bar with max 5 and
                // progress 3, labelled "3 / 5". A current value above max also takes the progress
                // branch.
                if (current == max) {
                    binding.messageImageView.setImageResource(R.drawable.controls_checkbox_on)
                    // The tint is resolved from the current theme's colorPrimary attribute.
                    binding.messageImageView.imageTintList = ColorStateList.valueOf(
                        getThemeColor(com.applovin.sdk.R.attr.colorPrimary)
                    )
                    binding.messageImageView.isVisible = true

                    binding.messageTextView.text = getHrString(R.string.completed)
                } else {
                    binding.questToastProgressBar.max = max
                    binding.questToastProgressBar.progress = current
                    // Turned off so that the bar draws the determinate fill from the max and
                    // progress values set above.
                    binding.questToastProgressBar.isIndeterminate = false
                    binding.progressContainer.isVisible = true
                    binding.questToastProgressText.text = "$current / $max"
                    binding.messageTextView.isVisible = false
                }
            }
            is MessageInAppNotification -> {
                // When image is null, the image view keeps whatever the layout inflated.
                infoInAppNotification.image?.let {
                    binding.imageView.load(it)
                }
                binding.titleTextView.text = infoInAppNotification.message
                binding.messageTextView.isVisible = false
            }
            is UserGrabUpdateInAppNotification -> {
                val notification = infoInAppNotification.notification
                // The furniture descriptor is looked up through DescriptorBridge. If any step
                // returns null, or the modifier is not a UserGrab, grabModifier is null.
                val grabModifier = DescriptorBridge
                    .nativeFurnitureDescriptorWithId(notification.furnitureId.value)
                    ?.modifier
                    ?.toModifier() as? FurnitureModifier.UserGrab

                // Without a UserGrab modifier, the tinted white circle background is skipped, but
                // the furniture image below still loads.
                if (grabModifier != null) {
                    binding.imageView.setBackgroundResource(R.drawable.circle_white)
                    binding.imageView.setBackgroundTint(grabModifier.color.toAndroidColor())
                }

                binding.imageView.load(FurnitureBridgeImage(notification.furnitureId))

                // Grab notifications put their text in the message view and hide the title. For
                // GrabClaimable the text is empty.
                binding.messageTextView.text = buildGrabNotificationTitle(notification)
                binding.titleTextView.isVisible = false
            }
        }.safe

        animateNotificationInAndOut()
    }

    /**
     * Chooses a format string by grab type, fills it with the grab's title and the type's extra
     * values, and runs the result through LocalizationParser with bold(context) before parse().
     */
    private fun buildGrabNotificationTitle(notification: UserGrabNotification): CharSequence {
        return when (notification.type) {
            // This format string takes itemsLimit first and the title second.
            UserGrabOwnerNotificationType.GrabAlmostEmpty -> {
                LocalizationParser(
                    getHrString(
                        R.string.few_items_left_in_grab,
                        notification.itemsLimit, notification.title.value
                    )
                )
                    .bold(context)
                    .parse()
            }
            UserGrabOwnerNotificationType.GrabEmpty -> {
                LocalizationParser(
                    getHrString(
                        R.string.grab_is_empty,
                        notification.title.value
                    )
                )
                    .bold(context)
                    .parse()
            }
            UserGrabOwnerNotificationType.GrabOutOfRarity -> {
                // The rarity is first turned into its localized text so it can be passed as a
                // format argument.
                val rarity = getHrString(notification.rarityType.displayTextResource())
                LocalizationParser(
                    getHrString(
                        R.string.grab_out_of_rarity_items,
                        notification.title.value, rarity
                    )
                )
                    .bold(context)
                    .parse()
            }
            // Returns an empty text; no parsing is done.
            UserGrabOwnerNotificationType.GrabClaimable -> ""
        }
    }


    // Slides the card in from above, keeps it shown for a while, then slides it out and closes.
    private fun animateNotificationInAndOut() {
        // The offset is computed from the card's top and measuredHeight, so it is only correct
        // after a layout pass.
        val cardView = binding.cardView
        // If the card has not been laid out yet, or a layout is pending, the animation is deferred
        // to the next layout change so that it uses final positions.
        if (!ViewCompat.isLaidOut(cardView) || cardView.isLayoutRequested) {
            cardView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the animation starts only once even if
                    // later layouts happen.
                    v.removeOnLayoutChangeListener(this)
                    // Moves the card's bottom edge to the parent's top. For example, top 24 and
                    // height 120 give translationY -144, which puts the card fully above the view.
                    val offset = -(v.top + v.measuredHeight).toFloat()
                    v.translationY = offset
                    // Slides in over 50 ms. Its end action queues the exit: a 6000 ms delay, then
                    // 80 ms back to the same offset.
                    v.animate().translationY(0F)
                        .setDuration(50L)
                        .withEndAction {
                            v.animate().setStartDelay(6000)
                                .setDuration(80)
                                .translationY(offset)
                                .withEndAction {
                                    // ViewPropertyAnimator runs end actions only when an animation
                                    // ends normally, so a cancelled slide-out never reaches this
                                    // close.
                                    requestClose(this@InfoInAppNotificationView)
                                }
                        }
                }
            })
        } else {
            // Same sequence as the deferred path, run immediately because the card's positions are
            // already final.
            val offset = -(cardView.top + cardView.measuredHeight).toFloat()
            cardView.translationY = offset
            cardView.animate().translationY(0F)
                .setDuration(50L)
                .withEndAction {
                    cardView.animate()
                        .setStartDelay(6000)
                        .setDuration(80)
                        .translationY(offset)
                        .withEndAction {
                            // Skipped when the animation is cancelled by a swipe or by detachment,
                            // as in the deferred path.
                            requestClose(this@InfoInAppNotificationView)
                        }
                }
        }
    }

    /**
     * Cancelling here stops the pending delayed slide-out, so its end action does not call
     * requestClose on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.cardView.animate().cancel()
    }

    /**
     * Requires the hosting activity to implement NavigationControllerProvider; the cast throws
     * otherwise. With no active child nav controller, navigation is skipped, but the view still
     * closes.
     */
    private fun openNotification() {
        val activity = getActivity()
        val childNavController =
            (activity as NavigationControllerProvider).provideActiveChildNavController()
        if (childNavController != null) {
            // Most subtypes push a route through the global router. Only the feed case uses
            // childNavController with bundle arguments. Gift and message taps do nothing beyond
            // closing.
            when (val notification = infoInAppNotification) {
                is FollowedInfoInAppNotification -> {
                    NavigationModule.router().push(
                        UserIdProfileRoute(
                            userId = notification.user.id,
                        )
                    )
                }
                is ConversationInfoInAppNotification -> {
                    NavigationModule.router().push(
                        FullConversationRoute(
                            conversation = notification.conversation,
                            conversationSource = ConversationSource.Other
                        )
                    )
                }
                is FeedInfoInAppNotification -> {
                    // A missing postId becomes an empty string. The comments screen is opened in
                    // timeline list mode.
                    val args = bundleOf(
                        "postId" to (notification.properties["postId"] as String? ?: ""),
                        NavigationKeys.Feed.postListMode to NavigationKeys.Feed.timelinePostListMode
                    )
                    childNavController.navigate(
                        com.pz.life.android.R.id.action_global_to_commentsFragment, args
                    )
                }
                is GiftInfoInAppNotification -> {
                }
                is QuestInfoInAppNotification -> {
                    NavigationModule.router().push(RoomTabAppRoute(openGoals = true))
                }
                is MessageInAppNotification -> {
                }
                is UserGrabUpdateInAppNotification -> {
                    // Joins the room carried by the grab notification.
                    NavigationModule.router().joinRoom(notification.notification.room, null)
                }
            }.safe
        }
        // Runs whether or not navigation happened, so any tap dismisses the card.
        requestClose(this@InfoInAppNotificationView)
    }

    companion object {
        /**
         * Builds the view from its binding and initializes it before returning it, so the caller
         * never receives an uninitialized view.
         */
        fun inflate(
            view: InAppNotificationsView,
            infoInAppNotification: InfoInAppNotification
        ): View {
            // With attachToParent false, the parent only supplies layout params. The caller must
            // add the returned view itself.
            val binding = InfoInAppNotificationViewBinding.inflate(
                view.layoutInflater,
                view,
                false
            )
            binding.root.initialize(infoInAppNotification, binding)
            return binding.root
        }
    }
}
