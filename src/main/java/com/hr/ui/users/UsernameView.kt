package com.hr.ui.users

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hr.localUser.LocalUserModule
import com.hr.models.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A user's name. With watchLocalChanges, a shown local user follows renames of the local user
 * while the view is attached.
 */
class UsernameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var user: User? = null
    private var watchLocalChanges = false
    private var scope = MainScope()
    private var watchJob: Job? = null

    fun initialize(user: User, watchLocalChanges: Boolean = false, onClick: ((User) -> Unit)? = null) {
        this.user = user
        this.watchLocalChanges = watchLocalChanges
        text = user.username.value
        // With no onClick the name takes no touch, so a finger on it reaches its row.
        if (onClick != null) setOnClickListener { onClick(user) } else { setOnClickListener(null); isClickable = false }
        watch()
    }

    private fun watch() {
        watchJob?.cancel()
        val shown = user ?: return
        if (!watchLocalChanges || !isAttachedToWindow) return
        watchJob = scope.launch {
            LocalUserModule.localUserSource().localUser.collect { local ->
                if (local.id == shown.id) text = local.username.value
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = MainScope()
        watch()
    }

    override fun onDetachedFromWindow() {
        scope.cancel()
        super.onDetachedFromWindow()
    }
}
