/*
 * Adapter for the inbox list that turns each DisplayConversation variant into a row:
 * conversations, suggested users, section headers and a horizontal strip of recent users.
 * getItemLayoutId picks the row layout for an item, onCreateViewHolder wraps the view in a plain
 * holder, and onBindItemViewHolder casts that view back to its concrete type and initializes it
 * with the item's data and the matching click callbacks. Requests for more pages go through the
 * onLoadNextPage callback handed to SimplePagingAdapter.
 */
package com.hr.ui.inbox

import android.view.View

import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.feed.suggested_users.SuggestedUserItemView
import com.hr.extensions.safe
import com.hr.inbox.DisplayConversation
import com.hr.models.Conversation
import com.hr.models.Post
import com.hr.models.User
import com.hr.models.crew.Crew
import com.hr.ui.SectionHeaderItemView
import com.hr.ui.users.HorizontalUsersView
import com.pz.life.android.R

/**
 * The click callbacks are stored and handed to item views on each bind. onLoadNextPage is not kept
 * here; it goes only to the base class.
 */
class DisplayConversationsAdapter(
    private val onConversationClick: (Conversation) -> Unit,
    private val onConversationWithUserClick: (User) -> Unit,
    private val onConversationLongClick: (Conversation) -> Unit,
    private val onUserClick: (User) -> Unit,
    private val onPostClick: (Post) -> Unit,
    private val onSeeAllTradesClick: () -> Unit,
    private val onSeeAllGroupChatsClick: () -> Unit,
    private val onCrewClicked: (Crew) -> Unit,
    onLoadNextPage: () -> Unit
) : SimplePagingAdapter<DisplayConversation, SimpleViewHolder>(10, onLoadNextPage) {

    /**
     * The three header variants share one layout and differ only in how they are bound.
     */
    override fun getItemLayoutId(position: Int): Int = with(getItem(position)) {
        // This when is the value of the function, so it must cover every DisplayConversation
        // subtype. Adding a subtype means adding a branch here and one in onBindItemViewHolder.
        when (this) {
            is DisplayConversation.ConversationDisplayConversation -> R.layout.conversation_item_view
            is DisplayConversation.SuggestedUserDisplayConversation -> R.layout.suggested_user_item_view
            is DisplayConversation.HeaderDisplayConversation.SuggestedUsersHeaderDisplayConversation,
            is DisplayConversation.HeaderDisplayConversation.TradesHeaderDisplayConversation,
            is DisplayConversation.HeaderDisplayConversation.GroupsHeaderDisplayConversation -> R.layout.section_header_item_view
            is DisplayConversation.RecentUsersDisplayConversation -> R.layout.horizontal_users_view
        }
    }

    /**
     * Every row type uses the same untyped holder, so the concrete view class is only recovered at
     * bind time through viewAs.
     */
    override fun onCreateViewHolder(view: View, viewType: Int): SimpleViewHolder = SimpleViewHolder(view)

    /**
     * Each branch's viewAs type must match the layout chosen for that item in getItemLayoutId. The
     * recent-users strip passes onConversationWithUserClick rather than onUserClick. The suggested
     * header gets no see-all action, while the trades and group headers each get their own.
     */
    override fun onBindItemViewHolder(item: DisplayConversation, holder: SimpleViewHolder, position: Int) {
        // .safe turns the when into an expression so every item type must be handled
        when (item) {
            is DisplayConversation.ConversationDisplayConversation -> {
                (holder.viewAs<ConversationItemView>()).initialize(
                    item.conversation,
                    item.localUser,
                    onConversationClick,
                    onConversationLongClick,
                    onCrewClicked,
                    onUserClick
                )
            }
            is DisplayConversation.SuggestedUserDisplayConversation -> {
                (holder.viewAs<SuggestedUserItemView>()).initialize(item.suggestedUser, true, onUserClick, onPostClick)
            }
            is DisplayConversation.HeaderDisplayConversation.SuggestedUsersHeaderDisplayConversation -> {
                (holder.viewAs<SectionHeaderItemView>()).initialize(holder.itemView.getHrString(org.cocos2dx.lib.R.string.suggested))
            }
            is DisplayConversation.HeaderDisplayConversation.TradesHeaderDisplayConversation -> {
                (holder.viewAs<SectionHeaderItemView>()).initialize(holder.itemView.getHrString(org.cocos2dx.lib.R.string.trades), onSeeAllTradesClick)
            }
            is DisplayConversation.HeaderDisplayConversation.GroupsHeaderDisplayConversation -> {
                (holder.viewAs<SectionHeaderItemView>()).initialize(holder.itemView.getHrString(org.cocos2dx.lib.R.string.group_chats), onSeeAllGroupChatsClick)
            }
            is DisplayConversation.RecentUsersDisplayConversation -> {
                (holder.viewAs<HorizontalUsersView>()).initialize(item.users, onConversationWithUserClick)
            }
        }.safe
    }
}
