/*
 * Shows a hashtag's posts in a three-column grid and opens the post list when one is tapped.
 * onCreate initialises the view model with the tag from the arguments and subscribes to its
 * states; each state rewrites the title, the adapter list and the pull-to-refresh indicator.
 * Refresh and load-more requests go back to the view model through viewModel(), which waits until
 * the scoped view model is ready for this fragment. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.valritix.android.feed.explore

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.view.SquaredLinearLayout
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.databinding.FeedExploreFragmentBinding
import com.valritix.android.featurecommon.feed.FeedExploreAdapter
import com.valritix.android.featurecommon.feed.FeedExploreItemMapper
import com.valritix.android.feed.FeedModule
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.toBridge
import com.hr.feed.explore.FeedExploreViewModel
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class FeedExploreFragment : Fragment(R.layout.feed_explore_fragment), AutoScoped {

    // What the feed screen component injects (FeedExploreFragment_MembersInjector).
    lateinit var presenter: FeedExploreContract.Presenter
    lateinit var feedBridge: FeedBridge

    private var _binding: FeedExploreFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears the backing field.
     */
    private val binding get() = _binding!!

    /**
     * Read lazily from the bundle built by buildArgs; getInt yields 0 if the key is absent. Passed
     * on to the post list screen.
     */
    private val mode: Int by lazy {
        requireArguments().getInt(KEY_MODE)
    }
    
    /**
     * The tag must be in the arguments; the non-null assertion throws on first access otherwise.
     */
    private val hashTag: String by lazy {
        requireArguments().getString(KEY_HASHTAG)!!
    }

    /**
     * Held by the fragment rather than the view, so the same adapter and its items are reattached
     * when the view is recreated. The third callback asks the view model for the next page.
     */
    private val adapter: FeedExploreAdapter by lazy {
        FeedExploreAdapter(
            BridgeModule.feedBridge.invoke(),
            this::onPostClicked,
            {
                /* No-op */
            },
            { viewModel { it.loadMore() } },
            SquaredLinearLayout.Mode.SQUARE_BY_WIDHT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, before any view exists, so the first state can arrive
        // independently of the layout.
        viewModel { it.init(hashTag) }
        FeedModule.feedExploreViewModel.collectStatesOn(this) { _, state -> renderState(state) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FeedExploreFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.feedExploreGrid.setAdapter(adapter)
        val layoutManager = ScrollControlGridLayoutManager(
            context = requireContext(),
            spanCount = 3,
            orientation = RecyclerView.VERTICAL,
            reverseLayout = false
        ).apply {
            // Column widths come from the adapter, so an item whose span is 3 takes a whole row of
            // the 3-column grid.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = adapter.getSpan(position)
            }
        }
        
        // With no animator, items change at once when a new list is submitted.
        binding.feedExploreGrid.itemAnimator = null
        binding.feedExploreGrid.layoutManager = layoutManager
        binding.postsPullToRefresh.setOnRefreshListener {
            viewModel { it.refresh() }
        }
        
        binding.toolbar.isVisible = true
        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router.invoke().pop()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderState(state: FeedExploreViewModel.State) {
        // A tag "cats" is shown as "#cats".
        binding.title.text = "#${state.tag}"
        // Top and recent posts are converted to bridge models and merged by the mapper together
        // with the ban reason.
        adapter.submitList(
            FeedExploreItemMapper.mapForHashtag(state.topPosts.map { it.toBridge() }, state.recentPosts.map { it.toBridge() }, state.banReason)
        )
        // The spinner follows the state, so it stops only when the view model reports the refresh
        // finished.
        binding.postsPullToRefresh.isRefreshing = state.isRefreshing
    }

    private fun onPostClicked(model: PostModel) {
        findNavController().navigate(
            R.id.action_feedFragment_to_postListFragment,
            Bundle().apply {
                // The target post, mode, author name and tag let the post list open at the tapped
                // post.
                putString(NavigationKeys.Feed.postListTargetPostId, model.postId)
                putInt(NavigationKeys.Feed.postListMode, mode)
                putString(NavigationKeys.username, model.author.name)
                putString(NavigationKeys.tag, hashTag)
            }
        )
    }

    private fun viewModel(callback: (viewModel: FeedExploreViewModel) -> Unit) {
        // The callback runs once the view model is ready for this fragment's scope.
        FeedModule.feedExploreViewModel.onReadyFor(this) {
            callback(it)
        }
    }

    companion object {
        private const val KEY_MODE = "FeedExploreFragment_MODE"
        private const val KEY_HASHTAG = "FeedExploreFragment_HASHTAG"

        /**
         * Builds the arguments that the mode and hashTag properties read back.
         */
        fun buildArgs(mode: Int, tag: String): Bundle {
            return bundleOf(
                KEY_MODE to mode,
                KEY_HASHTAG to tag
            )
        }
    }
}
