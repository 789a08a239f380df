package com.hr.ui.users

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hr.models.User
import com.valritix.android.commonui.extensions.setOnThrottledClickListener

/**
 * A user's name, tappable when a click action is given.
 */
class UsernameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * [watchLocalChanges] is taken for the callers that show the local user; the name shown is the
     * one the given user carries.
     */
    fun initialize(user: User, watchLocalChanges: Boolean = false, onClick: ((User) -> Unit)? = null) {
        text = user.username.value
        isClickable = onClick != null
        if (onClick != null) setOnThrottledClickListener { onClick(user) } else setOnClickListener(null)
    }
}
