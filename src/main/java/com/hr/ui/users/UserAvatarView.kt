package com.hr.ui.users

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.hr.models.AvatarBridgeImage
import com.hr.models.User
import com.valritix.android.databinding.UserAvatarViewBinding
import com.valritix.android.featurecommon.extensions.load

/** The root of R.layout.user_avatar_view: a user's avatar head, with an online indicator. */
class UserAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { UserAvatarViewBinding.bind(this) }

    fun initialize(user: User, showOnlineIndicator: Boolean = false, onClick: ((User) -> Unit)? = null) {
        binding.avatarImageView.load(AvatarBridgeImage(user), transformation = null)
        binding.onlineIndicatorView.isVisible = showOnlineIndicator
        // With no onClick the avatar takes no touch, so a finger on it reaches its row.
        if (onClick != null) setOnClickListener { onClick(user) } else { setOnClickListener(null); isClickable = false }
    }
}
