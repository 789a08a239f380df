package com.hr.ui.users

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.hr.models.AvatarBridgeImage
import com.hr.models.User
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.UserAvatarViewBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load

/**
 * A user's round avatar, with the online dot when asked for, tappable when a click action is given.
 */
class UserAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: UserAvatarViewBinding by lazy { UserAvatarViewBinding.bind(this) }

    fun initialize(user: User, showOnlineStatus: Boolean = false, onClick: ((User) -> Unit)? = null) {
        binding.avatarImageView.load(AvatarBridgeImage(user), ImageLoader.Transformation.CircleCrop)
        binding.onlineIndicatorView.isVisible = showOnlineStatus && user.isOnline && !user.hideOnlineStatus
        isClickable = onClick != null
        if (onClick != null) setOnThrottledClickListener { onClick(user) } else setOnClickListener(null)
    }
}
