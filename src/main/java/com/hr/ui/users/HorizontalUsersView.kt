package com.hr.ui.users

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.User
import com.pz.life.android.R
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.inflate

/**
 * A row of users, each an avatar above a name, scrolled sideways; tapping one runs the click action.
 */
class HorizontalUsersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var onUserClick: (User) -> Unit = {}

    private val usersAdapter = object : BaseAdapter<User, SimpleViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SimpleViewHolder(inflate(R.layout.user_avatar_username_view, parent))

        override fun onBindViewHolder(item: User, holder: SimpleViewHolder, position: Int) {
            holder.viewAs<UserAvatarUsernameView>().initialize(item) { onUserClick(it) }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = usersAdapter
    }

    fun initialize(users: List<User>, onClick: (User) -> Unit) {
        onUserClick = onClick
        usersAdapter.submitList(users)
    }
}
