/*
 * Shows one user's status row: an avatar with an online dot, the username, a follow toggle, and a
 * tap target on the whole row that hands the user back to the caller. The follow button is driven
 * by states from a follow view model, keyed by the user's id and seeded with the known follow
 * flag. Each state it emits rewrites the button's label, selected look and enabled flag. The
 * enabled argument gates both the row and the button, and a tap plays a press sound before the
 * usual click handling runs.
 */
package com.valritix.android.featurecommon.user

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.UserStatusItemViewBinding
import com.hr.models.AvatarBridgeImage
import com.hr.models.User
import com.hr.models.UserStatus
import com.hr.models.player.SoundEffect
import com.hr.player.PlayerModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import org.cocos2dx.lib.R

class UserStatusItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    AutoScoped {

    private val binding = UserStatusItemViewBinding.inflate(layoutInflater, this)

    init {
        // The platform click sound is turned off because performClick plays its own sound, so a
        // tap is not heard twice.
        isSoundEffectsEnabled = false
    }


    fun initialize(userStatus: UserStatus, enabled: Boolean, onUserClick: (User) -> Unit) {
        UserModule.userFollowStatusViewModel.collectStatesOn(
            this,
            userStatus.user.id,
            userStatus.isFollowedByMe
        ) { viewModel, state ->

            binding.followStatusButton.text =
                getHrString(if (state.isFollowedByMe.value) R.string.unfollow else R.string.follow)
            // Selected means not yet followed. For example, a followed user gets the "unfollow"
            // label and an unselected button.
            binding.followStatusButton.isSelected = !state.isFollowedByMe.value
            // The button can only be pressed while the row is enabled and the state is Idle, so
            // toggle cannot fire again while any other state is showing.
            binding.followStatusButton.isEnabled = enabled && state is UserFollowStatusViewModel.State.Idle
            // The listener is set again on every state and replaces the previous one, so viewModel
            // is always the one from the latest emission.
            binding.followStatusButton.setOnThrottledClickListener {
                viewModel.toggle()
            }
        }
        binding.avatarImageView.loadAvatarImageWithOnlineIndicator(
            AvatarBridgeImage(userStatus.user),
            userStatus.isOnline
        )

        binding.usernameTextView.initialize(userStatus.user, true, null)

        setOnThrottledClickListener {
            onUserClick(userStatus.user)
        }

        isEnabled = enabled
        // Disabled rows are drawn at quarter opacity, as well as having clicks blocked by
        // isEnabled.
        alpha = if (enabled) 1f else 0.25f

    }

    override fun performClick(): Boolean {
        // The sound plays before super.performClick, which is what runs the throttled click
        // listener.
        PlayerModule.soundsPlayer().play(SoundEffect.SFX_BUTTON_PRESS)
        return super.performClick()
    }
}
