/*
 * Shows a scrolling, paged list of users in one of four modes: friends, following, followers or
 * post likes. initViews reads the mode, user id and like parameters from the fragment arguments,
 * then builds the adapter and a paging scroll listener, and finally starts the presenter. The
 * presenter owns the data and the loading state, and reports back through renderUsers,
 * setIsLoading and showErrorMessage. The arguments must be present: if they are missing, the
 * lateinit mode is never set and the first read of it throws.
 */
package com.valritix.android.featurecommon.userlist

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.view.PaginationScrollListener
import com.valritix.android.databinding.UserListFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.di.CommonFeatureComponent
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject

class UserListFragment : BaseFragment(), UserListContract.View, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var presenter: UserListContract.Presenter

    private lateinit var adapter: UserListAdapter
    private lateinit var binding: UserListFragmentBinding
    /**
     * Set only from the arguments in initViews; every setup step after that branches on it.
     */
    private lateinit var mode: Mode
    private var userId: String? = null
    private var feedPostLikesParams: FeedPostLikesParams? = null

    override fun inject() {
        CommonFeatureComponent.get().commonScreenComponent().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>
    override fun getLayoutResource() = R.layout.user_list_fragment

    override fun initViews() {
        binding = UserListFragmentBinding.bind(requireView())
        arguments?.let {
            // The argument holds an integer resource id whose value is the mode code
            val codeRes = it.getInt(NavigationKeys.userListMode, 0)
            // The resource id defaults to 0 when the key is absent, and Resources.getInteger
            // throws NotFoundException for that id, so the caller must always pass a valid mode
            // resource.
            val code = requireContext().resources.getInteger(codeRes)
            // Throws IllegalArgumentException when the resolved code matches none of the four
            // known codes.
            mode = Mode.getModeFromCode(code)
            userId = it.getString(NavigationKeys.username)
            feedPostLikesParams = it.getParcelable(NavigationKeys.userLikesParams)
        }

        binding.swipeToRefreshLayout.setOnRefreshListener(this@UserListFragment)
        binding.userList.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context)
        val shouldShowFollow = shouldShowFollow(mode)
        // The follow control is shown in every mode except LIKES, and tapping a row pushes that
        // user's profile route.
        adapter = UserListAdapter(shouldShowFollow) { userModel ->
            NavigationModule.router().push(UserIdProfileRoute(UserId(userModel.userId)))
        }

        binding.userList.layoutManager = linearLayoutManager
        binding.userList.adapter = adapter
        // Passed to the paging listener as its threshold, for example 30 for FOLLOWERS or 20 for
        // LIKES.
        val pageSize = getPageSize(mode)
        binding.userList.addOnScrollListener(object : PaginationScrollListener(
            linearLayoutManager,
            pageSize
        ) {
            // The listener only asks the presenter whether to fetch the next page; the presenter
            // decides through isLoading and shouldLoadMoreItems, which stops a second request
            // while one is still running.
            override fun loadMoreItems() {
                presenter.loadMoreItems()
            }

            override fun isLoading() = presenter.isLoading()
            override fun shouldLoadMoreItems() = presenter.shouldLoadMoreItems()
        })
        setupEmptyView(mode)
        setTitle(mode)
        binding.backButton.setOnThrottledClickListener { onBackPressed() }

        // start must run before fetchData so that the first request already knows the mode, the
        // user id and the like parameters.
        presenter.start(mode, userId, feedPostLikesParams)
        presenter.fetchData()
    }

    private fun setupEmptyView(mode: Mode) {
        val msg = when (mode) {
            Mode.FRIENDS -> org.cocos2dx.lib.R.string.people_you_follow_appear_as_friends
            Mode.FOLLOWING -> org.cocos2dx.lib.R.string.once_you_follow_people
            Mode.FOLLOWERS -> org.cocos2dx.lib.R.string.see_all_the_people_who_follow_you
            Mode.LIKES -> com.tapjoy.sdk.R.string.empty
        }
        binding.emptyUsersMessage.setText(msg)
    }

    private fun setTitle(mode: Mode) {
        when (mode) {
            Mode.FRIENDS -> binding.title.text = getString(org.cocos2dx.lib.R.string.friends)
            Mode.FOLLOWING -> binding.title.text = getString(org.cocos2dx.lib.R.string.following)
            Mode.FOLLOWERS -> binding.title.text = getString(org.cocos2dx.lib.R.string.followers)
            Mode.LIKES -> binding.title.text = getString(org.cocos2dx.lib.R.string.likes)
        }
    }

    private fun getPageSize(mode: Mode): Int {
        return when (mode) {
            Mode.FRIENDS, Mode.FOLLOWING, Mode.FOLLOWERS -> 30
            Mode.LIKES -> 20
        }
    }

    private fun shouldShowFollow(mode: Mode): Boolean {
        return when (mode) {
            Mode.FRIENDS, Mode.FOLLOWING, Mode.FOLLOWERS -> true
            Mode.LIKES -> false
        }
    }

    /**
     * A swipe-to-refresh asks the presenter to reload from the start; the new result should come
     * back through renderUsers with replace set to true.
     */
    override fun onRefresh() {
        presenter.refreshData()
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * When replace is true, the list is swapped for the new one and the empty view shows only if
     * that list is empty. When replace is false, the page is appended and the empty view is left
     * as it was, so a later empty page never hides users already shown.
     */
    override fun renderUsers(userStatuses: List<UserStatusModel>, replace: Boolean) {
        if (replace) {
            adapter.setUsers(userStatuses)
            binding.emptyUsersView.isVisible = userStatuses.isEmpty()
        } else {
            adapter.addAll(userStatuses)
        }
    }

    /**
     * Drives the pull-to-refresh spinner for every load, not just for swipes.
     */
    override fun setIsLoading(loading: Boolean) {
        binding.swipeToRefreshLayout.isRefreshing = loading
    }

    /**
     * Always returns true after navigating up, so the back press counts as handled.
     */
    override fun onBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }

    enum class Mode {
        FRIENDS, FOLLOWING, FOLLOWERS, LIKES;

        companion object {
            /**
             * Maps the integer code from the navigation keys to a mode by comparing it with each
             * known code in turn.
             */
            fun getModeFromCode(code: Int): Mode {
                return if (code == NavigationKeys.userFriendsCode) {
                    FRIENDS
                } else if (code == NavigationKeys.userFollowingCode) {
                    FOLLOWING
                } else if (code == NavigationKeys.userFollowersCode) {
                    FOLLOWERS
                } else if (code == NavigationKeys.likesCode) {
                    LIKES
                } else {
                    throw IllegalArgumentException("No known enum for code $code")
                }
            }
        }
    }
}
