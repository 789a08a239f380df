package com.valritix.android.feed.suggested_users

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.SuggestedUsersFragmentBinding
import com.dorlaren.mvi.MviPaging
import com.dorlaren.mvi.android.collectStatesOn
import com.hr.models.SuggestedUser
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import life.shank.Scope
import life.shank.Scoped

/**
 * The full list of suggested users, opened from the feed's suggestion row with the feed's scope so
 * that both show the same pages.
 */
class SuggestedUsersFragment : Fragment(R.layout.suggested_users_fragment), Scoped {

    override val scope: Scope by lazy { Scope(requireArguments().getSerializable(ARG_SCOPE)!!) }

    private val adapter = object : BaseAdapter<SuggestedUser, SimpleViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SimpleViewHolder(parent.inflate(R.layout.suggested_user_item_view))

        override fun onBindViewHolder(item: SuggestedUser, holder: SimpleViewHolder, position: Int) {
            holder.viewAs<SuggestedUserItemView>().initialize(
                suggestedUser = item,
                isEnabled = true,
                onUserClick = { NavigationModule.router().push(UserIdProfileRoute(it.id)) },
                onPostClick = { post ->
                    findNavController().navigate(
                        R.id.action_global_to_commentsFragment,
                        bundleOf(
                            NavigationKeys.Feed.postId to post.id.value,
                            NavigationKeys.Feed.postListMode to NavigationKeys.Feed.timelinePostListMode,
                            NavigationKeys.username to post.author.username.value
                        )
                    )
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SuggestedUsersFragmentBinding.bind(view)
        val viewModel = SuggestedUsersModule.suggestedUsersViewModel(scope)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row shows, unless the last page came.
                val state = viewModel.state
                if (state is MviPaging.State.Loaded || state is MviPaging.State.LoadedNextPage) {
                    if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) viewModel.loadNextPage()
                }
            }
        })
        binding.backButton.setOnThrottledClickListener { findNavController().navigateUp() }
        binding.retryButton.setOnThrottledClickListener { viewModel.refresh() }
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }

        viewModel.collectStatesOn(viewLifecycleOwner) { _, state ->
            binding.swipeRefreshLayout.isRefreshing = state is MviPaging.State.Refreshing
            binding.emptyView.isVisible = state is MviPaging.State.Empty
            binding.errorView.isVisible = state is MviPaging.State.Failed
            adapter.submitList(state.items)
        }
        if (viewModel.state.items.isEmpty()) viewModel.refresh()
    }

    companion object {
        private const val ARG_SCOPE = "ARG_SCOPE"

        fun navigate(navController: NavController, scope: Scope) {
            navController.navigate(
                R.id.action_global_to_suggestedUsersFragment,
                bundleOf(ARG_SCOPE to scope.value)
            )
        }
    }
}
