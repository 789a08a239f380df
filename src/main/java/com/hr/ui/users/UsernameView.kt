package com.hr.ui.users

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hr.models.User
import com.valritix.android.featurecommon.extensions.appendUserBadge

/** A user's name followed by the user's badge; a tap runs onClick when one is given. */
class UsernameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun initialize(user: User, watchLocalChanges: Boolean = false, onClick: (() -> Unit)? = null) {
        text = user.username.value
        appendUserBadge(user.badge)
        if (onClick != null) setOnClickListener { onClick() } else setOnClickListener(null)
    }
}
