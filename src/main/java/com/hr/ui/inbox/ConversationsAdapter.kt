/*
 * Adapter for the paged inbox list. Each ConversationDisplayItem subtype is mapped to a layout in
 * getItemLayoutId, and onBindItemViewHolder casts the inflated view to the matching view class.
 * That view is then initialized with the item's data and the callbacks given to the constructor.
 * The two when expressions must stay in step, because a layout whose root type no longer matches
 * its cast fails at bind time. The base class receives 10, onLoadNextPage and the diff callback
 * built in ConversationsAdapterKt.kt.
 */
package com.hr.ui.inbox

import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.feed.suggested_users.SuggestedUserItemView
import com.hr.inbox.ConversationDisplayItem
import com.hr.models.Conversation
import com.hr.models.Post
import com.hr.models.User
import com.hr.models.crew.Crew
import com.hr.ui.SectionHeaderItemView
import com.hr.ui.users.HorizontalUsersView
import com.pz.life.android.R

/**
 * Every callback defaults to a no-op, so callers pass only the ones they handle. onLoadNextPage is
 * not stored as a property and is only forwarded to the superclass constructor.
 */
class ConversationsAdapter(
    private val onConversationClick: (Conversation) -> Unit = {},
    private val onConversationWithUserClick: (User) -> Unit = {},
    private val onConversationLongClick: (Conversation) -> Unit = {},
    private val onConversationSelected: (Conversation) -> Unit = {},
    private val onConversationDeselected: (Conversation) -> Unit = {},
    private val onUserClick: (User) -> Unit = {},
    private val onFriendClick: (User) -> Unit = {},
    private val onPostClick: (Post) -> Unit = {},
    private val onSeeAllTradesClick: () -> Unit = {},
    private val onSeeAllGroupChatsClick: () -> Unit = {},
    private val onCrewClicked: (Crew) -> Unit = {},
    onLoadNextPage: () -> Unit = {}
) : SimplePagingAdapter<ConversationDisplayItem, SimpleViewHolder>(
    10, onLoadNextPage, diffCallback = conversationsDiffCallback()
) {

    // The layout is chosen from the item at the given position.
    // The when is exhaustive over ConversationDisplayItem, so adding a subtype
    // requires a layout here.
    override fun getItemLayoutId(position: Int): Int = when (getItem(position)) {
        is ConversationDisplayItem.Header.SuggestedUsers,
        is ConversationDisplayItem.Header.Trades,
        is ConversationDisplayItem.Header.Groups -> R.layout.section_header_item_view
        is ConversationDisplayItem.SearchBar -> R.layout.search_view_item_view
        is ConversationDisplayItem.FriendsItem -> R.layout.friends_view
        is ConversationDisplayItem.RecentUsersItem -> R.layout.horizontal_users_view
        is ConversationDisplayItem.ConversationItem -> R.layout.conversation_item_view
        is ConversationDisplayItem.SuggestedUserItem -> R.layout.suggested_user_item_view
    }

    // All view types share one plain holder. The row kind is carried entirely by the layout id and
    // by the cast made during binding.
    override fun onCreateViewHolder(view: View, viewType: Int) = SimpleViewHolder(view)

    // Each branch casts holder.itemView to the class that the layout chosen in getItemLayoutId
    // inflates, so a new subtype needs entries in both places.
    override fun onBindItemViewHolder(item: ConversationDisplayItem, holder: SimpleViewHolder, index: Int) {
        // The SuggestedUsers header gets only a title and no see-all action, while Trades and
        // Groups also receive their see-all callbacks. For FriendsItem, the friends_view root is
        // treated as a ViewGroup, and its first child is tagged and cast to FriendsView. The
        // SEARCH_BAR and FRIENDS_VIEW tags are reapplied on every bind.
        when (item) {
            is ConversationDisplayItem.Header.SuggestedUsers -> holder.viewAs<SectionHeaderItemView>()
                .initialize(holder.itemView.getHrString(org.cocos2dx.lib.R.string.suggested))

            is ConversationDisplayItem.Header.Trades -> holder.viewAs<SectionHeaderItemView>()
                .initialize(
                    holder.itemView.getHrString(org.cocos2dx.lib.R.string.trades),
                    onSeeAllTradesClick
                )

            is ConversationDisplayItem.Header.Groups -> holder.viewAs<SectionHeaderItemView>()
                .initialize(
                    holder.itemView.getHrString(org.cocos2dx.lib.R.string.group_chats),
                    onSeeAllGroupChatsClick
                )

            is ConversationDisplayItem.SearchBar -> holder.viewAs<View>().withTag("SEARCH_BAR")

            is ConversationDisplayItem.FriendsItem -> holder.viewAs<ViewGroup>()[0].withTag("FRIENDS_VIEW")
                .let { it as FriendsView }
                .initialize(item.isEnabled, onFriendClick)

            is ConversationDisplayItem.RecentUsersItem -> holder.viewAs<HorizontalUsersView>()
                .initialize(item.users, onConversationWithUserClick)

            is ConversationDisplayItem.ConversationItem -> holder.viewAs<ConversationItemView>()
                .initialize(
                    item.conversation,
                    item.localUser,
                    item.isSelectable,
                    item.isSelected,
                    item.isEnabled,
                    onConversationClick,
                    onConversationLongClick,
                    onConversationSelected,
                    onConversationDeselected,
                    onCrewClicked,
                    onUserClick
                )

            is ConversationDisplayItem.SuggestedUserItem -> holder.viewAs<SuggestedUserItemView>()
                .initialize(item.suggestedUser, item.isEnabled, onUserClick, onPostClick)
        }
    }

    // Sets the tag and returns the same view, which lets the FriendsItem branch chain the cast
    // straight after tagging.
    private fun <V : View> V.withTag(tag: String) = apply { this.tag = tag }

    companion object
}
