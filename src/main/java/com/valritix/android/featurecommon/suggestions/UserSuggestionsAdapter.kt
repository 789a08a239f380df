/*
 * Feeds a RecyclerView a mixed list of header rows and user-suggestion rows, where each row's
 * viewType decides which holder shows it. setItems replaces the whole list, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read that same list by position. Each suggestion
 * holder runs its own horizontal FeedExploreAdapter of posts. Taps on a post, username or avatar
 * are sent to the callbacks given to the constructor.
 */
package com.valritix.android.featurecommon.suggestions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.SquaredLinearLayout
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.databinding.UserSuggestionHeaderViewHolderBinding
import com.valritix.android.databinding.UserSuggestionViewHolderBinding
import com.valritix.android.featurecommon.feed.FeedExploreAdapter
import com.valritix.android.featurecommon.follow.FollowButton
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.user.model.UserModel
import com.pz.life.android.R

class UserSuggestionsAdapter(
    private val feedBridge: FeedBridge,
    private val onPostClicked: (PostModel) -> Any,
    private val onUserClicked: (UserModel) -> Any,
) : RecyclerView.Adapter<UserSuggestionsAdapter.BaseUserSuggestionViewHolder>() {
    /**
     * Only setItems changes this list, so positions stay in step with the notifications the
     * adapter sends.
     */
    private val items = mutableListOf<UserSuggestionBaseViewModel>()

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun getItemCount() = items.size

    /**
     * Maps 0 to the header holder and 1 to the suggestion holder, matching the viewType values of
     * the two view models; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseUserSuggestionViewHolder =
        when (viewType) {
            0 -> UserSuggestionHeaderViewHolder(inflate(R.layout.user_suggestion_header_view_holder, parent))
            1 -> UserSuggestionViewHolder(inflate(R.layout.user_suggestion_view_holder, parent), feedBridge)
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }

    override fun onBindViewHolder(holder: BaseUserSuggestionViewHolder, position: Int) {
        // The holder type follows the item's viewType, so each cast holds as long as every view
        // model class keeps its own distinct viewType.
        when (holder) {
            is UserSuggestionHeaderViewHolder -> holder.bind(items[position] as UserSuggestionHeaderViewModel)
            is UserSuggestionViewHolder -> holder.bind(items[position] as UserSuggestionViewModel)
        }
    }

    fun setItems(suggestions: List<UserSuggestionBaseViewModel>) {
        items.clear()
        items.addAll(suggestions)
        // Full refresh: every row is rebound, with no diff against the previous list.
        notifyDataSetChanged()
    }

    open class BaseUserSuggestionViewHolder(
        val containerView: View,
    ): RecyclerView.ViewHolder(containerView)

    /**
     * Inner, so its clicks can reach the outer adapter's callbacks.
     */
    inner class UserSuggestionViewHolder(
        private val view: View,
        private val feedBridge: FeedBridge,
    ) : BaseUserSuggestionViewHolder(view) {

        private val binding = UserSuggestionViewHolderBinding.bind(view)

        /**
         * One post adapter per holder; it is kept while the holder is recycled, and bind only
         * swaps its list.
         */
        private val adapter = FeedExploreAdapter(feedBridge, postClickListener = { onPostClicked(it) }, tileMode = SquaredLinearLayout.Mode.SQUARE_BY_HEIGHT)

        init {
            with(binding.userPosts) {
                layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@UserSuggestionViewHolder.adapter
                addItemDecoration(EqualSpacingDecorator(10))
            }
        }

        /**
         * Every view is set again because the holder may be recycled from another user's row;
         * listeners are replaced too, so a tap reports the user shown now.
         */
        fun bind(userSuggestionViewModel: UserSuggestionViewModel) {
            adapter.submitList(userSuggestionViewModel.posts)
            with(binding.userItemFollow.root) {
                setup(userSuggestionViewModel.userSuggestionModel.userStatusModel, style = FollowButton.Style.ROUNDED_LABEL)
            }
            with(userSuggestionViewModel.userSuggestionModel.userStatusModel.user) {
                binding.username.text = name
                binding.userAvatar.loadAvatarImage(userId, true, outfit, true)
                binding.username.setOnThrottledClickListener { onUserClicked.invoke(this) }
                binding.userAvatar.setOnThrottledClickListener { onUserClicked.invoke(this) }
            }
        }
    }

    inner class UserSuggestionHeaderViewHolder(
        private val view: View,
    ) : BaseUserSuggestionViewHolder(view) {
        /**
         * itemView is the same view passed to the constructor through the base class.
         */
        private val binding = UserSuggestionHeaderViewHolderBinding.bind(itemView)

        fun bind(userSuggestionHeaderViewModel: UserSuggestionHeaderViewModel) {
            binding.headerText.text = userSuggestionHeaderViewModel.headerText
        }
    }
}
