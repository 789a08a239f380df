/*
 * Shows user search results in a RecyclerView and passes a tapped row back to the owner through
 * the lambda given to the constructor. The owner pushes a full result list with setItems, and the
 * adapter keeps its own copy of it. Each bind writes a result's name and avatar into a holder, and
 * that holder's click handler calls the lambda with the result.
 */
package com.valritix.android.inbox.conversations.compose.usersearch

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ComposeMessageUserSearchResultViewHolderBinding
import com.pz.life.android.R

class ComposeMessageUserSearchAdapter(
        private val onItemClickListener: (UserSearchViewModel) -> Unit
) : RecyclerView.Adapter<ComposeMessageUserSearchAdapter.UserSearchResultViewHolder>() {

    /**
     * Holds this adapter's own copy of the results; addAll copies the elements in, so the caller's
     * list is only read during setItems.
     */
    private val searchResults: MutableList<UserSearchViewModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSearchResultViewHolder {
        return UserSearchResultViewHolder(
                inflate(R.layout.compose_message_user_search_result_view_holder, parent),
                onItemClickListener
        )
    }

    override fun getItemCount(): Int {
        return searchResults.size
    }

    override fun onBindViewHolder(holder: UserSearchResultViewHolder, position: Int) {
        val result = searchResults[position]
        holder.bind(result)
    }

    /**
     * Replaces every result rather than merging. notifyDataSetChanged makes all visible rows
     * rebind, and an empty list clears the view.
     */
    fun setItems(items: List<UserSearchViewModel>) {
        searchResults.clear()
        searchResults.addAll(items)
        notifyDataSetChanged()
    }

    inner class UserSearchResultViewHolder(
            val containerView: View,
            private val onItemClickListener: (UserSearchViewModel) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        /**
         * Created once per holder, so the same view references are reused on every later bind of a
         * recycled holder.
         */
        private val binding = ComposeMessageUserSearchResultViewHolderBinding.bind(containerView)

        fun bind(userSearchViewModel: UserSearchViewModel) {
            val userModel = userSearchViewModel.userModel

            binding.username.text = userModel.name
            binding.userAvatar.loadAvatarImage(
                    userModel.userId,
                    true,
                    userModel.outfit,
                    userModel.isOnline
            )

            // The listener is replaced on each bind, so a recycled holder reports the result it
            // was last bound to rather than an earlier one.
            itemView.setOnThrottledClickListener {
                onSearchResultClicked(userSearchViewModel)
            }
        }

        private fun onSearchResultClicked(model: UserSearchViewModel) {
            onItemClickListener(model)
        }

    }
}
