/*
 * Shows a user's posts in a three-column grid that sits inside a parent fragment's scroll view, or
 * one of two empty states when there are none. initViews builds the grid and asks the presenter
 * for posts. The presenter answers through renderUserPosts for a full render and showMorePosts for
 * later pages. Paging is triggered by the parent's NestedScrollView listener, not by the grid's
 * own scrolling. The profile model read from the arguments is reused when posts are refetched on
 * return to the screen, so the arguments must carry it, as newInstance does.
 */
package com.valritix.android.profile.user

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.databinding.UserProfilePostListFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.feed.FeedExploreAdapter
import com.valritix.android.featurecommon.feed.FeedExploreItem
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.profile.di.ProfileFeatureComponent
import com.hr.models.ComposePostRoute
import com.hr.models.analytics.CreatedPostSource
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject

class UserProfilePostListFragment : BaseCacheFragment(),
    UserProfilePostListContract.View {
    private lateinit var binding: UserProfilePostListFragmentBinding

    private lateinit var adapter: FeedExploreAdapter

    @Inject
    @get:JvmName("getPresenter_2")
    lateinit var presenter: UserProfilePostListContract.Presenter

    @Inject
    lateinit var localUserBridge: LocalUserBridge

    @Inject
    lateinit var backResultManager: BackResultManager

    @Inject
    lateinit var feedBridge: FeedBridge

    /**
     * Null until initViews reads the arguments; later reads use !!, so a missing argument makes
     * fetchUserPosts fail with a NullPointerException.
     */
    private var profileModel: ProfileModel? = null

    /**
     * The unchecked cast lets the base class handle this contract presenter through its generic
     * BasePresenter type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<Any> = presenter as BasePresenter<Any>

    override fun getLayoutResource(): Int = R.layout.user_profile_post_list_fragment

    override fun inject() {
        ProfileFeatureComponent.get().profileScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = UserProfilePostListFragmentBinding.bind(requireView())

        profileModel = requireArguments().getParcelable<ProfileModel>(NavigationKeys.userProfileModel)

        // The two function references route a tapped post to onPostClicked and the add-post item
        // to onAddNewPostClicked.
        adapter = FeedExploreAdapter(feedBridge, ::onPostClicked, ::onAddNewPostClicked)

        binding.userFeedGrid.apply {
            addItemDecoration(
                EqualSpacingDecorator(CommonShankModule.resourceUtils().getDimension(org.cocos2dx.lib.R.dimen.user_posts_grid_spacing))
            )
            adapter = this@UserProfilePostListFragment.adapter
            // With no item animator, list submissions show up in the grid without change
            // animations.
            itemAnimator = null
            layoutManager = ScrollControlGridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        }

        // Must run after profileModel is assigned above, because it dereferences it with !!.
        presenter.fetchUserPosts(profileModel!!)

        setupNestedScrolling()
    }

    private fun onAddNewPostClicked() {
        composeNewPost()
    }

    private fun onPostClicked(postModel: PostModel) {
        val bundle = Bundle().apply {
            putString(NavigationKeys.Feed.postListTargetPostId, postModel.postId)
            putInt(NavigationKeys.Feed.postListMode, NavigationKeys.Feed.postListModeFromUserProfile)
            putString(NavigationKeys.username, postModel.author.name)
        }
        findNavController().navigate(R.id.action_feedFragment_to_postListFragment, bundle)
    }

    private fun setupNestedScrolling() {
        val scrollView =
            requireParentFragment().requireView().findViewById<NestedScrollView>(R.id.profileScrollView)
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView, _, scrollY, _, oldScrollY ->
            val view = scrollView.getChildAt(scrollView.childCount - 1)
            if (view != null) {
                // diff is the largest scroll offset, for example content 2400 tall in an 1800
                // viewport gives 600.
                val diff: Int = view.measuredHeight - scrollView.measuredHeight
                // Passes only when the scroll has reached the bottom (scrollY 600 or more in that
                // example) and the move was downward, so upward scrolls never load more.
                if (scrollY >= diff && scrollY > oldScrollY) {
                    val manager = binding.userFeedGrid.layoutManager as GridLayoutManager
                    val visibleItemCount = manager.childCount
                    val totalItemCount = manager.itemCount
                    val firstVisibleItem = manager.findFirstVisibleItemPosition()
                    // Loads more once the last item is within the visible range, for example 12
                    // visible from position 18 against 30 items gives 30 >= 30.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        presenter.loadMoreItems()
                    }
                }
            }
        })
    }

    override fun renderUserPosts(
        posts: List<FeedExploreItem>,
        isLocalUser: Boolean,
        isAccountPrivate: Boolean
    ) {
        // An empty list chooses among the empty states by the two flags; isAccountPrivate is
        // ignored for the local user.
        if (posts.isEmpty()) {
            renderEmptyScreen(isLocalUser, isAccountPrivate)
        } else {
            renderPosts(posts)
        }
    }

    private fun renderPosts(posts: List<FeedExploreItem>) {
        with(binding) {
            // Both empty containers are hidden here, so a list that was empty and later has posts
            // is shown correctly.
            emptyLocalPostsContainer.visibility = View.GONE
            emptyPostsContainer.visibility = View.GONE
            userFeedGrid.visibility = View.VISIBLE
            adapter.submitList(posts)
        }
    }

    private fun renderEmptyScreen(isLocalUser: Boolean, isAccountPrivate: Boolean) {
        with(binding) {
            userFeedGrid.visibility = View.GONE
            if (isLocalUser) {
                emptyLocalPostsContainer.visibility = View.VISIBLE
                emptyPostsContainer.visibility = View.GONE
                // The listener is assigned each time the local empty state is rendered, and it
                // opens the same composer as the grid's add-post item.
                createFirstPostButton.setOnThrottledClickListener {
                    composeNewPost()
                }
            } else {
                emptyLocalPostsContainer.visibility = View.GONE
                emptyPostsContainer.visibility = View.VISIBLE
                if (isAccountPrivate) {
                    emptyPostsImage.setImageResource(org.cocos2dx.lib.R.drawable.artwork_private)
                    emptyPostsText.setText(org.cocos2dx.lib.R.string.follow_account_to_see_posts)
                } else {
                    emptyPostsImage.setImageResource(org.cocos2dx.lib.R.drawable.artwork_empty)
                    emptyPostsText.setText(org.cocos2dx.lib.R.string.user_has_no_posts)
                }
            }
        }
    }

    private fun composeNewPost() {
        NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Text, source = CreatedPostSource.PROFILE))
    }

    override fun showMorePosts(posts: List<FeedExploreItem>) {
        // Unlike renderPosts, no container visibility is changed, so this relies on the grid
        // already being visible from an earlier non-empty render.
        adapter.submitList(posts)
    }

    override fun onViewRecreated() {
        super.onViewRecreated()
        // A 4001 result under key 4000 refetches the user's posts; anything else reloads the current list.
        val(resultCode, _) = backResultManager.getResult(
            4000
        )
        if (resultCode == 4001) {
            // The keyboard is hidden before the refetch on this path only.
            hideKeyboard()
            presenter.fetchUserPosts(profileModel!!)
        } else {
            presenter.reloadItems()
        }
    }

    fun reload(profileModel: ProfileModel) {
        // The passed model is not stored, so a later refetch in onViewRecreated still uses the
        // model from the arguments.
        presenter.fetchUserPosts(profileModel)
    }

    companion object {
        fun newInstance(profileModel: ProfileModel) = UserProfilePostListFragment().apply {
            arguments = Bundle().apply {
                // Stored under the same key that initViews reads, which is what makes the !! uses
                // there succeed.
                putParcelable(NavigationKeys.userProfileModel, profileModel)
            }
        }
    }
}
