package com.hr.ui.users

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.hr.models.User
import com.valritix.android.databinding.UserAvatarUsernameViewBinding

/** The root of R.layout.user_avatar_username_view: a user's avatar over their name. */
class UserAvatarUsernameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { UserAvatarUsernameViewBinding.bind(this) }

    init {
        orientation = VERTICAL
    }

    fun initialize(user: User, onClick: (User) -> Unit) {
        binding.userAvatarView.root.initialize(user)
        binding.usernameTextView.text = user.username.value
        setOnClickListener { onClick(user) }
    }
}
