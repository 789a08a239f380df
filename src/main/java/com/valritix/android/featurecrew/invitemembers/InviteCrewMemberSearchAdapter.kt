/*
 * Renders the invite-crew-member search list as three row kinds: selectable user rows, text
 * headers and fixed dividers. getItemViewType maps each display item to a layout resource id,
 * onCreateViewHolder turns that id back into a matching holder, and onBindViewHolder casts the
 * item to the type that holder expects, so these three mappings must stay in step. A tap on a user
 * row is passed to the onUserClicked callback given to the constructor. The adapter keeps no
 * selection state of its own: the checkmark only mirrors item.isSelected.
 */
package com.valritix.android.featurecrew.invitemembers

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CrewUserSearchResultViewHolderBinding
import com.valritix.android.databinding.HeaderViewHolderBinding
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.crew.members.invite.InviteCrewMemberDisplayItem
import com.hr.extensions.getString
import com.pz.life.android.R

class InviteCrewMemberSearchAdapter(
        private val onUserClicked: (InviteCrewMemberDisplayItem.UserItem) -> Unit
) : BaseAdapter<InviteCrewMemberDisplayItem, InviteCrewMemberSearchAdapter.BaseCrewSearchViewHolder>() {

    override fun onBindViewHolder(
            item: InviteCrewMemberDisplayItem,
            holder: BaseCrewSearchViewHolder,
            position: Int
    ) {
        // Divider holders match no branch, so binding one does nothing. The casts are sound only
        // because getItemViewType chose the holder from this same item.
        when (holder) {
            is CrewSearchResultUserViewHolder -> holder.bind(item as InviteCrewMemberDisplayItem.UserItem)
            is CrewSearchResultHeaderViewHolder -> holder.bind(item as InviteCrewMemberDisplayItem.Header)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCrewSearchViewHolder {
        // The layout id doubles as the view type, so the id that selects a holder is also the
        // layout that gets inflated for it.
        return when (viewType) {
            R.layout.crew_user_search_result_view_holder ->
                CrewSearchResultUserViewHolder(inflate(viewType, parent), onUserClicked)
            R.layout.header_view_holder ->
                CrewSearchResultHeaderViewHolder(inflate(viewType, parent))
            R.layout.viewholder_8dp_divider ->
                DividerViewHolder(inflate(viewType, parent))
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when is an expression with no else, so it must cover every display item type.
        // Divider is matched by equality as a single object, not with is.
        return when (getItem(position)) {
            is InviteCrewMemberDisplayItem.UserItem -> R.layout.crew_user_search_result_view_holder
            is InviteCrewMemberDisplayItem.Header -> R.layout.header_view_holder
            InviteCrewMemberDisplayItem.Divider -> R.layout.viewholder_8dp_divider
        }
    }

    /**
     * containerView is kept so subclasses can reach the row's context, as the header holder does.
     */
    open class BaseCrewSearchViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    class CrewSearchResultUserViewHolder(
            private val view: View,
            private val onUserClicked: (InviteCrewMemberDisplayItem.UserItem) -> Any?
    ) : BaseCrewSearchViewHolder(view) {
        /**
         * itemView is the same view passed in as view.
         */
        private val binding = CrewUserSearchResultViewHolderBinding.bind(itemView)

        fun bind(item: InviteCrewMemberDisplayItem.UserItem) {
            val user = item.userStatus.user
            binding.userAvatar.root.apply {
                initialize(user, true, null)
            }
            binding.username.text = user.username.value
            binding.checkmark.setImageResource(if (item.isSelected)
                org.cocos2dx.lib.R.drawable.icon_select else org.cocos2dx.lib.R.drawable.icon_unselect)

            with(binding) {
                // The listener is set again on every bind, so a recycled holder reports the item
                // it now shows rather than one it showed earlier.
                userRoot.setOnThrottledClickListener {
                    // The qualified this selects the holder's callback property, not a member
                    // reached through the binding receiver.
                    this@CrewSearchResultUserViewHolder.onUserClicked(item)
                }
            }
        }
    }

    class CrewSearchResultHeaderViewHolder(
            private val view: View
    ) : BaseCrewSearchViewHolder(view) {

        private val binding = HeaderViewHolderBinding.bind(view)

        fun bind(header: InviteCrewMemberDisplayItem.Header) {
            // The header text is resolved against the row's own context each time it is bound.
            binding.headerText.setText(header.string.getString(containerView.context))
        }
    }

    class DividerViewHolder(
            view: View
    ) : BaseCrewSearchViewHolder(view)

    /**
     * The rows of the invite search as its presenter builds them: a header, then one row a found
     * user with whether that user is picked.
     */
    sealed class CrewSearchResultViewModel

    data class CrewHeaderSearchResultViewModel(val title: String) : CrewSearchResultViewModel()

    data class CrewUserSearchResultViewModel(val userModel: UserStatusModel, val isSelected: Boolean) : CrewSearchResultViewModel()
}
