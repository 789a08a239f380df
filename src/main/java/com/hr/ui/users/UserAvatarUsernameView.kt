package com.hr.ui.users

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.hr.models.User
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.UserAvatarUsernameViewBinding

/**
 * A user's avatar above their name; tapping either runs the click action.
 */
class UserAvatarUsernameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: UserAvatarUsernameViewBinding by lazy { UserAvatarUsernameViewBinding.bind(this) }

    fun initialize(user: User, onClick: (User) -> Unit) {
        binding.userAvatarView.root.initialize(user, showOnlineStatus = true)
        binding.usernameTextView.text = user.username.value
        setOnThrottledClickListener { onClick(user) }
    }
}
