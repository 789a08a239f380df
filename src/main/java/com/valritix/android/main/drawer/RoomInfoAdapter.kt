/*
 * Renders the room info drawer as a RecyclerView list. Each RoomInfoDrawerDisplayItem reports a
 * viewType, which picks one of seven inner view holders. onBindViewHolder then casts the item to
 * the type that matches the holder and calls that holder's bind. Taps change no state here; they
 * are passed out through the constructor callbacks. The voice time holder owns a CountDownTimer
 * that it starts on bind and on reattach and cancels on detach, so its subtitle counts down to the
 * end of the voice period.
 */
package com.valritix.android.main.drawer

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.RoomInfoHeaderViewHolderBinding
import com.valritix.android.databinding.RoomInfoMemberCountViewHolderBinding
import com.valritix.android.databinding.RoomInfoMemberViewHolderBinding
import com.valritix.android.databinding.RoomInfoMusicViewHolderBinding
import com.valritix.android.databinding.RoomInfoSpectatorViewHolderBinding
import com.valritix.android.databinding.RoomInfoVoiceTimeViewHolderBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.appendDrawable
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.asSecondsTimeIntervalSinceNowInSeconds
import com.hr.models.AvatarBridgeImage
import com.hr.models.RadioBackgroundMusic
import com.hr.models.RoomAddress
import com.hr.models.User
import com.hr.room.RoomInfoDrawerDisplayItem
import com.hr.room.RoomInfoDrawerMember
import com.hr.room.RoomInfoDrawerMemberCount
import com.hr.room.RoomInfoDrawerSpectator
import com.hr.room.RoomInfoDrawerSpectatorsHeader
import com.hr.room.RoomInfoDrawerVoiceTime
import com.hr.room.RoomInfoRadio
import com.hr.room.RoomInfoShare
import com.pz.life.android.R
import java.util.concurrent.TimeUnit

/**
 * The diff callback treats two items as the same row when their view types match, and as unchanged
 * only when they are equal. The Boolean passed to onUserClicked is false for member rows and true
 * for spectator rows.
 */
class RoomInfoAdapter(
    private val onUserClicked: (User, Boolean) -> Unit,
    private val onOptionsClicked: (User) -> Unit,
    private val onShareRoomClicked: (roomAddress: RoomAddress) -> Unit,
    private val onVoiceTimeClicked: () -> Unit,
    private val onVoiceTimeOptionsClicked: () -> Unit,
    private val onRoomRadioClicked: (RoomInfoRadio) -> Unit,
    private val onRoomRadioMuteClicked: (isMuting: Boolean) -> Unit,
    private val onLoadMoreSpectators: () -> Unit
) : BaseAdapter<RoomInfoDrawerDisplayItem, RoomInfoAdapter.BaseRoomInfoViewHolder>(
    diffCallback(
        { oldItem: RoomInfoDrawerDisplayItem, newItem: RoomInfoDrawerDisplayItem ->
            oldItem.viewType() == newItem.viewType()
        },
        { oldItem: RoomInfoDrawerDisplayItem, newItem: RoomInfoDrawerDisplayItem ->
            oldItem == newItem
        }
    )
) {

    // Maps view types to holders: 0 member, 1 spectator, 2 spectators header, 3 voice time, 4
    // share, 5 member count, 6 radio. These numbers must agree with what each item's viewType()
    // returns.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRoomInfoViewHolder {
        return when (viewType) {
            0 -> {
                RoomMemberViewHolder(
                    inflate(
                        R.layout.room_info_member_view_holder,
                        parent
                    )
                )
            }
            1 -> {
                RoomSpectatorViewHolder(
                    inflate(
                        R.layout.room_info_spectator_view_holder,
                        parent
                    )
                )
            }
            2 -> {
                RoomSpectatorsViewHolder(
                    inflate(
                        R.layout.room_info_header_view_holder,
                        parent
                    )
                )
            }
            3 -> {
                RoomVoiceTimeViewHolder(
                    inflate(
                        R.layout.room_info_voice_time_view_holder,
                        parent
                    )
                )
            }
            4 -> {
                RoomShareViewHolder(
                    inflate(
                        R.layout.room_info_share_view_holder,
                        parent
                    )
                )
            }
            5 -> {
                RoomMemberCountViewHolder(
                    inflate(
                        R.layout.room_info_member_count_view_holder,
                        parent
                    )
                )
            }
            6 -> {
                RoomRadioViewHolder(
                    inflate(
                        R.layout.room_info_music_view_holder,
                        parent
                    )
                )
            }
            else -> {
                // An unknown type stops here instead of producing a holder whose bind cast would
                // fail later.
                throw RuntimeException("Unsupported view type: $viewType")
            }
        }
    }

    // The view type comes from the item itself, so onCreateViewHolder and onBindViewHolder both
    // see the same number for a position.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType()
    }

    override fun onBindViewHolder(
        item: RoomInfoDrawerDisplayItem,
        holder: BaseRoomInfoViewHolder,
        position: Int
    ) {
        // Binding the last spectator row requests the next page of spectators
        if (item is RoomInfoDrawerSpectator && position == itemCount - 1) {
            // This fires every time that last row is bound, including rebinds after scrolling
            // back. The adapter does not guard against repeated requests.
            onLoadMoreSpectators.invoke()
        }

        // The holder was created from this item's view type, so the matching cast holds as long as
        // the item's type and the mapping in onCreateViewHolder agree.
        if (holder is RoomMemberViewHolder) {
            holder.bind(item as RoomInfoDrawerMember)
        } else if (holder is RoomMemberCountViewHolder) {
            holder.bind(item as RoomInfoDrawerMemberCount)
        } else if (holder is RoomSpectatorsViewHolder) {
            holder.bind(item as RoomInfoDrawerSpectatorsHeader)
        } else if (holder is RoomSpectatorViewHolder) {
            holder.bind(item as RoomInfoDrawerSpectator)
        } else if (holder is RoomShareViewHolder) {
            holder.bind(item as RoomInfoShare)
        } else if (holder is RoomVoiceTimeViewHolder) {
            holder.bind(item as RoomInfoDrawerVoiceTime)
        } else if (holder is RoomRadioViewHolder) {
            holder.bind(item as RoomInfoRadio)
        }
    }


    inner class RoomMemberCountViewHolder(view: View) : BaseRoomInfoViewHolder(view) {

        private val binding = RoomInfoMemberCountViewHolderBinding.bind(view)

        /**
         * The count both picks the plural form and fills the format argument. For example, a count
         * of 1 selects the singular text with 1 inserted.
         */
        fun bind(item: RoomInfoDrawerMemberCount) {
            binding.memberCount.text =
                itemView.resources.getQuantityString(
                    org.cocos2dx.lib.R.plurals.people_in_the_room_simple,
                    item.count,
                    item.count
                )
        }
    }

    inner class RoomMemberViewHolder(view: View) : BaseRoomInfoViewHolder(view) {

        private val binding = RoomInfoMemberViewHolderBinding.bind(view)

        fun bind(displayItem: RoomInfoDrawerMember) {
            val user = displayItem.user
            val boostCount = displayItem.numberOfBoosts

            // The options button is hidden on the local user's own row.
            binding.roomInfoMemberMore.isVisible = !displayItem.isLocal

            // The voice icon appears only for speakers while voice chat is active. It shows the
            // muted image if the user is muted either on the server or locally.
            if (displayItem.isVoiceChatActive && user.isSpeaker) {
                binding.voiceChatIcon.isVisible = true
                val isMuted = user.isMuted || user.isMutedLocally
                binding.voiceChatIcon.setImageResource(
                    if (isMuted) {
                        org.cocos2dx.lib.R.drawable.icon_small_voice_chat_muted
                    } else {
                        org.cocos2dx.lib.R.drawable.icon_small_voice_chat
                    }
                )
            } else {
                // Recycled views keep their previous state, so every branch sets visibility
                // explicitly.
                binding.voiceChatIcon.isVisible = false
            }

            // With one boost, the badge shows without a number. With 3 boosts, the count view
            // shows "3x".
            if (boostCount > 0) {
                binding.roomBoostView.isVisible = true
                binding.roomBoostCount.isVisible = boostCount > 1
                val boostText = if (boostCount == 1) "" else "${boostCount}x"
                binding.roomBoostCount.text = boostText
            } else {
                binding.roomBoostView.isVisible = false
            }

            binding.roomInfoMemberAvatar.load(AvatarBridgeImage(user), ImageLoader.Transformation.CircleCrop)

            val username = user.username.value
            // Room owners get a fixed symbol before their name. Other users show the plain
            // username.
            binding.roomInfoMemberName.text =
                if (displayItem.isRoomOwner) "\uD83D\uDC51 $username" else username

            if (user.isBot) {
                binding.roomInfoMemberName.appendDrawable(org.cocos2dx.lib.R.drawable.bot_badge_15)
            }

            // Tapping the whole row opens the user with false, which marks a member rather than a
            // spectator.
            itemView.setOnThrottledClickListener { onUserClicked(user, false) }
            binding.roomInfoMemberMore.setOnThrottledClickListener { onOptionsClicked(user) }
        }
    }

    inner class RoomSpectatorsViewHolder(view: View) : BaseRoomInfoViewHolder(view) {

        private val binding = RoomInfoHeaderViewHolderBinding.bind(view)

        /**
         * Same plural pattern as the member count, driven by spectatorCount.
         */
        fun bind(item: RoomInfoDrawerSpectatorsHeader) {
            binding.spectatorCount.text =
                itemView.resources.getQuantityString(
                    org.cocos2dx.lib.R.plurals.num_spectators,
                    item.spectatorCount,
                    item.spectatorCount
                )
        }
    }


    inner class RoomSpectatorViewHolder(view: View) : BaseRoomInfoViewHolder(view) {

        private val binding = RoomInfoSpectatorViewHolderBinding.bind(view)

        fun bind(item: RoomInfoDrawerSpectator) {

            binding.spectatorUsername.text = item.user.username.value

            // Only the username is clickable here, not the whole row. It passes true to mark the
            // user as a spectator.
            binding.spectatorUsername.setOnThrottledClickListener { onUserClicked(item.user, true) }

            // As with members, the options button is hidden for the local user.
            binding.spectatorOptions.isVisible = !item.isLocal

            binding.spectatorOptions.setOnThrottledClickListener { onOptionsClicked(item.user) }
        }
    }


    inner class RoomShareViewHolder(view: View) : BaseRoomInfoViewHolder(view) {

        fun bind(item: RoomInfoShare) {
            // The share row has no views to fill. Binding only attaches the click that passes the
            // room address out.
            itemView.setOnThrottledClickListener { onShareRoomClicked(item.roomAddress) }
        }
    }

    inner class RoomVoiceTimeViewHolder(view: View) : BaseRoomInfoViewHolder(view) {

        private val binding = RoomInfoVoiceTimeViewHolderBinding.bind(view)

        /**
         * Tick period in milliseconds, so the subtitle refreshes twice per second.
         */
        private val COUNTDOWN_INTERVAL = 500L
        /**
         * The running timer, if any. startVoiceTimer cancels it before replacing it.
         */
        private var voiceTimer: CountDownTimer? = null
        /**
         * Last bound end time, in seconds since the epoch. It is kept so the timer can be
         * restarted when the view is reattached.
         */
        private var boundVoiceEndsAt: Int? = null

        /**
         * Detaching cancels the timer so it stops writing to an off-screen view. Reattaching
         * rebuilds the timer from the stored end time, because a cancelled one cannot resume.
         */
        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    boundVoiceEndsAt?.let { updateVoiceTimer(it) }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    stopVoiceTimer()
                }
            })
        }

        fun bind(item: RoomInfoDrawerVoiceTime) {
            val voiceEndsAt = item.voiceData.voiceEndsAt
            // Voice counts as enabled while the end time still lies in the future. This choice
            // drives the title, the options button, the tint and the icon background below.
            val voiceEnabled = voiceEndsAt.asSecondsTimeIntervalSinceNowInSeconds > 0

            val titleResId =
                if (voiceEnabled) org.cocos2dx.lib.R.string.voice_time_enabled else org.cocos2dx.lib.R.string.enable_voice

            binding.voiceTitle.setText(titleResId)

            // The end time is stored before the timer starts, so a later reattach uses this
            // binding's value and not an earlier item's.
            boundVoiceEndsAt = voiceEndsAt
            updateVoiceTimer(voiceEndsAt)

            binding.voiceOptionsButton.visibility = if (voiceEnabled) View.VISIBLE else View.GONE

            val colorResId =
                if (voiceEnabled) org.cocos2dx.lib.R.attr.colorVoice else org.cocos2dx.lib.R.attr.colorVoiceTertiary

            binding.voiceBackground.setBackgroundTintFromTheme(colorResId)

            val backgroundResId =
                if (voiceEnabled) org.cocos2dx.lib.R.drawable.circle_white else org.cocos2dx.lib.R.drawable.circle_black_50_background
            binding.voiceIcon.setBackgroundResource(backgroundResId)

            binding.voiceContainer.setOnThrottledClickListener { onVoiceTimeClicked() }

            binding.voiceOptionsButton.setOnThrottledClickListener { onVoiceTimeOptionsClicked() }
        }

        /**
         * The remaining time is the end time minus the current time in whole seconds. For example,
         * ending 90 seconds from now starts a 90-second timer and shows the subtitle. A past end
         * time hides the subtitle and cancels any timer.
         */
        private fun updateVoiceTimer(voiceEndsAt: Int) {

            voiceEndsAt.let {
                if (voiceEndsAt.asSecondsTimeIntervalSinceNowInSeconds > 0) {
                    binding.voiceSubtitle.visibility = View.VISIBLE
                    startVoiceTimer(
                        voiceEndsAt - TimeUnit.MILLISECONDS.toSeconds(
                            System.currentTimeMillis()
                        )
                    )
                } else {
                    binding.voiceSubtitle.visibility = View.GONE
                    stopVoiceTimer()
                }
            }
        }

        private fun startVoiceTimer(timeRemaining: Long) {
            // Cancelling first keeps a rebound holder from running two timers that write the same
            // subtitle.
            stopVoiceTimer()
            // Seconds are converted to milliseconds, so 90 becomes 90,000 ms, ticking every 500
            // ms.
            voiceTimer = object : CountDownTimer(
                TimeUnit.SECONDS.toMillis(timeRemaining),
                COUNTDOWN_INTERVAL
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    updateVoiceTimerText(millisUntilFinished)
                }

                override fun onFinish() {
                    // Passing 0 at the finish hides the subtitle once the period ends. The title
                    // and tint stay as they were until the next bind.
                    updateVoiceTimerText(0)
                }
            }.start()
        }

        private fun stopVoiceTimer() {
            // Cancels only. The field still holds the old timer until startVoiceTimer replaces it.
            voiceTimer?.cancel()
        }

        /**
         * The milliseconds are truncated to whole seconds, so 89,600 ms shows as 89 s. That value
         * is formatted as a clock string, placed into the localized remaining-time text, and
         * bolded. Zero or less hides and clears the subtitle.
         */
        internal fun updateVoiceTimerText(millisUntilFinished: Long) {
            if (millisUntilFinished > 0) {
                binding.voiceSubtitle.visibility = View.VISIBLE
                val secondsRemaining =
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                val subtitleString = DateUtils.timeLeftString(
                    secondsRemaining,
                    DateUtils.TimeDisplayFormat.CLOCK
                )
                binding.voiceSubtitle.text =
                    LocalizationParser(
                        itemView.getHrString(org.cocos2dx.lib.R.string.room_boosted_time_remaining, subtitleString)
                    ).composite().bold(itemView.context).create().parse()
            } else {
                binding.voiceSubtitle.visibility = View.GONE
                binding.voiceSubtitle.text = ""
            }
        }
    }

    inner class RoomRadioViewHolder(view: View) : BaseRoomInfoViewHolder(view) {

        private val binding = RoomInfoMusicViewHolderBinding.bind(view)

        fun bind(item: RoomInfoRadio) {
            val backgroundMusic = item.roomInfoMusic

            // The icon reflects the current mute state of the item.
            binding.radioMuteButton.setIconResource(
                if (item.muted) org.cocos2dx.lib.R.drawable.icon_sound_muted else org.cocos2dx.lib.R.drawable.icon_sound
            )

            // Sends the opposite of the current state, so tapping while muted asks to unmute.
            binding.radioMuteButton.setOnThrottledClickListener { onRoomRadioMuteClicked(!item.muted) }

            binding.radioContainer.setOnThrottledClickListener { onRoomRadioClicked(item) }

            // Title and icon are drawn at half opacity while the radio is disabled.
            val opacity = if (item.radioEnabled) 1f else .5f

            binding.radioTitle.alpha = opacity
            binding.radioIcon.alpha = opacity

            // The station name appears only when the music is a RadioBackgroundMusic and the radio
            // is enabled. Otherwise a generic label is shown and the mute button is hidden.
            if (backgroundMusic is RadioBackgroundMusic && item.radioEnabled) {
                binding.radioTitle.text = backgroundMusic.name.value
                // Puts the title in the selected state, which a TextView needs for marquee
                // scrolling when its layout enables it.
                binding.radioTitle.isSelected = true
                binding.radioMuteButton.visibility = View.VISIBLE
            } else {
                binding.radioTitle.text = containerView.getHrString(org.cocos2dx.lib.R.string.radio_station)
                binding.radioMuteButton.visibility = View.GONE
            }
        }
    }

    // Common parent type for all holders. It exposes containerView, which the radio holder uses to
    // look up strings.
    open class BaseRoomInfoViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView)
}
