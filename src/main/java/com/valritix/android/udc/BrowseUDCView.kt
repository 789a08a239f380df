/*
 * Hosts the contest's browse feed. Three tab buttons report the chosen tab to the view model
 * looked up through scope. configViews subscribes to that view model's state, which drives the tab
 * highlighting, the pull-to-refresh spinner, the scroll reset and the grid's post list.
 * configViews must be called with a scope before any tab click or refresh, and it then loads the
 * first page. The grid asks for more pages as needed and opens a post list when a post is tapped.
 */
package com.valritix.android.udc

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.view.SquaredLinearLayout
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.databinding.ViewBrowseUdcBinding
import com.valritix.android.featurecommon.feed.FeedExploreAdapter
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.udc.UDCModule.udcViewModel

import com.dorlaren.mvi.android.collectStatesOn

import life.shank.Scope

class BrowseUDCView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so the child views exist before the init
     * block wires their listeners.
     */
    val binding: ViewBrowseUdcBinding = ViewBrowseUdcBinding.inflate(
        layoutInflater,
        this@BrowseUDCView,
        true
    )
    /**
     * Created in initRecyclerView; the state collector submits each new post list to it.
     */
    private lateinit var adapter: FeedExploreAdapter
    /**
     * Set by configViews, and every view model lookup in the listeners reads it, so it must be
     * assigned before any of them fire.
     */
    lateinit var scope: Scope

    /**
     * A fixed mode value sent along with every post that gets opened.
     */
    private val mode = NavigationKeys.Feed.postGridModeFromUdcSubmissions

    init {
        // Tabs only report the change; their colors update when the resulting state comes back
        // through the collector in configViews.
        binding.latestTab.setOnClickListener {
            udcViewModel.invoke(scope).onTabChanged(UserDesignContestViewModel.BrowseFeedTabs.LATEST)
        }

        binding.popularTab.setOnClickListener {
            udcViewModel.invoke(scope).onTabChanged(UserDesignContestViewModel.BrowseFeedTabs.POPULAR)
        }

        binding.mySubmissionsTab.setOnClickListener {
            udcViewModel.invoke(scope).onTabChanged(UserDesignContestViewModel.BrowseFeedTabs.MY_SUBMISSION)
        }
    }

    fun configViews(scope: Scope) {
        this.scope = scope

        doNotInEditMode {
            // Each emitted state repaints the tabs, toggles the refresh spinner and replaces the
            // grid's list.
            udcViewModel.invoke(scope).collectStatesOn(this) { state ->
                adjustTabsColors(state.selectedTab)
                binding.postsPullToRefresh.isRefreshing =
                    state.loadingState == UserDesignContestViewModel.LoadingState.Loading

                // When the state marks the posts as cleared, jump to the top so the fresh list
                // doesn't appear at the old scroll offset.
                if (state.clearPosts) {
                    binding.feedExploreGrid
                        .scrollToPosition(0)
                }

                adapter.submitList(state.posts)
            }
        }

        initRecyclerView()

        // Asks for the first page; the results arrive through the state collector above, not as a
        // return value.
        udcViewModel.invoke(scope).loadInitialData()
    }

    private fun initRecyclerView() {
        // onLoadMore lets the adapter ask the view model for the next page; the added posts come
        // back through state, not from this callback.
        adapter = FeedExploreAdapter(
            postClickListener = this::onPostClicked,
            feedBridge = BridgeModule.feedBridge(),
            onLoadMore = {
                udcViewModel.invoke(scope).loadNextPage()
            },
            tileMode = SquaredLinearLayout.Mode.SQUARE_BY_WIDHT
        )

        binding.feedExploreGrid.addItemDecoration(
            EqualSpacingDecorator(CommonShankModule.resourceUtils().getDimension(R.dimen.feed_explore_grid_spacing))
        )
        with(binding) {
            feedExploreGrid.adapter = adapter

            // Three columns, scrolling vertically, not reversed.
            val layoutManager = ScrollControlGridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            // With no item animator, list updates apply without change animations.
            feedExploreGrid.itemAnimator = null
            feedExploreGrid.layoutManager = layoutManager

            // Pull-to-refresh reuses the initial load; the spinner stops once the state leaves
            // Loading.
            postsPullToRefresh.setOnRefreshListener {
                udcViewModel.invoke(scope).loadInitialData()
            }
        }
    }

    private fun onPostClicked(model: PostModel) {
        // Navigates to the post list with the tapped post's id, the fixed mode and the author's
        // name.
        findNavController().navigate(
            R.id.action_feedFragment_to_postListFragment,
            bundleOf(
                NavigationKeys.Feed.postListTargetPostId to model.postId,
                NavigationKeys.Feed.postListMode to mode,
                NavigationKeys.username to model.author.name
            )
        )
    }

    private fun adjustTabsColors(tabs: UserDesignContestViewModel.BrowseFeedTabs) {
        // Each branch selects exactly one tab and deselects the other two. For example, POPULAR
        // gives popularTab the selected style and greys out the latest and my-submissions tabs.
        when (tabs) {
            UserDesignContestViewModel.BrowseFeedTabs.LATEST -> {
                styleTab(binding.latestTab, true)
                styleTab(binding.popularTab, false)
                styleTab(binding.mySubmissionsTab, false)
            }
            UserDesignContestViewModel.BrowseFeedTabs.POPULAR -> {
                styleTab(binding.latestTab, false)
                styleTab(binding.popularTab, true)
                styleTab(binding.mySubmissionsTab, false)
            }
            UserDesignContestViewModel.BrowseFeedTabs.MY_SUBMISSION -> {
                styleTab(binding.latestTab, false)
                styleTab(binding.popularTab, false)
                styleTab(binding.mySubmissionsTab, true)
            }
        }
    }

    private fun styleTab(view: TextView, isSelected: Boolean) {
        view.apply {
            // Selected tabs take the theme's colorPrimary background and whitefish text; other
            // tabs get a gray_5 background and gray_3 text.
            setBackgroundTint(if (isSelected) this@BrowseUDCView.getThemeColorRes(R.attr.colorPrimary) else R.color.gray_5)
            setTextColor(ContextCompat.getColor(this@BrowseUDCView.context, if (isSelected) R.color.whitefish else R.color.gray_3))
        }
    }
}
