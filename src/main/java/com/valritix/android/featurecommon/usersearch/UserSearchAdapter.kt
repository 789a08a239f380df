/*
 * Shows a mixed list of user rows and header rows in a RecyclerView, choosing a layout from each
 * model's viewType. setItems replaces the whole list and redraws it. getItemViewType feeds
 * onCreateViewHolder, and onBindViewHolder casts the item at that position to the model type
 * matching the holder. User rows forward taps to the constructor's listener, which does nothing by
 * default.
 */
package com.valritix.android.featurecommon.usersearch

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SearchResultHeaderViewHolderBinding
import com.valritix.android.databinding.UserSearchResultViewHolderBinding
import com.pz.life.android.R

class UserSearchAdapter(private val onItemClickListener: (UserSearchResultViewModel) -> Unit = {}) :
    RecyclerView.Adapter<UserSearchAdapter.BaseUserSearchViewHolder>() {
    private val items = mutableListOf<BaseUserSearchViewModel>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseUserSearchViewHolder {
        // Codes 0 and 1 must match UserSearchResultViewModel and HeaderSearchResultViewModel, and
        // any other viewType throws.
        return when (viewType) {
            0 -> UserSearchResultViewHolder(inflate(R.layout.user_search_result_view_holder, parent), onItemClickListener)
            1 -> HeaderSearchResultViewHolder(inflate(R.layout.search_result_header_view_holder, parent))
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    // The casts hold only while each model's viewType agrees with the holder created for it; a
    // mismatch throws ClassCastException.
    override fun onBindViewHolder(holder: BaseUserSearchViewHolder, position: Int) {
        when (holder) {
            is UserSearchResultViewHolder -> holder.bind(items[position] as UserSearchResultViewModel)
            is HeaderSearchResultViewHolder -> holder.bind(items[position] as HeaderSearchResultViewModel)
        }
    }

    // Copies the given elements into the adapter's own list, so later changes to the caller's list
    // do not reach it. An empty list clears all rows.
    fun setItems(searchResults: List<BaseUserSearchViewModel>) {
        items.clear()
        items.addAll(searchResults)

        notifyDataSetChanged()
    }

    class UserSearchResultViewHolder(
        view: View,
        private val onItemClickListener: (UserSearchResultViewModel) -> Unit
    ) : BaseUserSearchViewHolder(view) {
        private val binding = UserSearchResultViewHolderBinding.bind(view)

        fun bind(userSearchResultViewModel: UserSearchResultViewModel) {
            val user = userSearchResultViewModel.userModel

            binding.userAvatar.loadAvatarImage(
                user.userId,
                true,
                user.outfit,
                user.isOnline
            )

            binding.username.initialize(user.toUser(), true, null)
            // With clicks and focus off on the name view, taps on the name reach the row's click
            // listener set below.
            binding.username.isClickable = false
            binding.username.isFocusable = false

            // Each bind replaces the listener, so a recycled row reports the model it currently
            // shows.
            binding.root.setOnThrottledClickListener {
                onItemClickListener(userSearchResultViewModel)
            }
        }
    }

    class HeaderSearchResultViewHolder(view: View) :
        BaseUserSearchViewHolder(view) {
        private val binding = SearchResultHeaderViewHolderBinding.bind(view)

        fun bind(headerSearchResultViewModel: HeaderSearchResultViewModel) {
            binding.headerText.text = headerSearchResultViewModel.headerText
        }
    }

    abstract class BaseUserSearchViewHolder(private val containerView: View) :
        RecyclerView.ViewHolder(containerView)
}
