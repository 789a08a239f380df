/*
 * Shows a scrolling feed of posts and routes every tap, refresh and dialog choice to
 * FeedPostsContract.Presenter or to navigation. The presenter answers through the View callbacks
 * (render, showMorePosts, updatePostView, postDeleted, userBlockToggled, the two options dialogs
 * and postPromoted), which update the shared adapter in place. Options dialogs tag each button
 * with a numeric action and a payload, and onDialogAction decodes that pair, so the ids and
 * payload types used when building a dialog must match the cases handled there. Video playback on
 * visible rows follows two states together: whether the fragment is hidden and whether the app is
 * in the foreground.
 */
package com.valritix.android.feed.posts

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.account.FirstTimeSafetyDialogFragment
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.navigation.NavigationKeys.Feed.postGridModeFromUdcSubmissions
import com.valritix.android.commonui.navigation.NavigationKeys.Feed.postListMode
import com.valritix.android.commonui.navigation.NavigationKeys.Feed.postListModeFromExplore
import com.valritix.android.commonui.navigation.NavigationKeys.Feed.postListModeFromUserProfile
import com.valritix.android.commonui.navigation.NavigationKeys.Feed.postListTargetPostId
import com.valritix.android.commonui.navigation.NavigationKeys.Feed.timelinePostListMode
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.EndlessRecyclerViewScrollListener
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.databinding.FeedPostsFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.di.CommonFeatureShankModule
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.userlist.FeedPostLikesParams
import com.valritix.android.feed.FocusedContentScrollListener
import com.valritix.android.feed.di.FeedFeatureComponent
import com.valritix.android.feed.suggested_users.SuggestedUsersFragment
import com.valritix.android.feed.suggested_users.SuggestedUsersModule
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import com.hr.models.AnnouncementsRoute
import com.hr.models.ComposePostRoute
import com.hr.models.EditPostRoute
import com.hr.models.ReportRoute
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.hr.models.analytics.CreatedPostSource
import com.hr.navigation.NavigationModule
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

/**
 * Acts as the presenter's view, a foreground listener, a resettable tab, and the receiver of its
 * own dialog button callbacks.
 */
class FeedPostsFragment : BaseCacheFragment(), FeedPostsContract.View, ForegroundMonitor.Listener, ResettableView,
    DialogFragmentCallback, AutoScoped {

    /**
     * Filled by inject() through the feed screen component, so none of these injected fields may
     * be read before inject() has run.
     */
    @Inject
    lateinit var roomBridge: RoomBridge

    @Inject
    lateinit var gameBridge: GameBridge

    @Inject
    lateinit var foregroundMonitor: ForegroundMonitor

    @Inject
    lateinit var backResultManager: BackResultManager

    @Inject
    lateinit var presenter: FeedPostsContract.Presenter

    /**
     * Read once from the arguments; without a mode argument the screen behaves as the main
     * timeline, which also hides the toolbar in renderMode.
     */
    private val mode: Int by lazy {
        arguments?.getInt(postListMode) ?: timelinePostListMode
    }

    /**
     * Never null, so the presenter always gets a string even when no target post was passed.
     */
    private val targetPostId: String by lazy { arguments?.getString(postListTargetPostId) ?: "" }

    private val targetTag: String? by lazy { arguments?.getString(NavigationKeys.tag) }

    /**
     * Used as the toolbar title in profile mode and passed on to the comments screen, so that
     * screen gets the same feed context.
     */
    private val feedOwnerUsername: String by lazy { arguments?.getString(NavigationKeys.username) ?: "" }

    /**
     * The listener only forwards events to the fragment's private handlers. The second lambda
     * opens suggested users once the scope is ready, and the third opens announcements and tells
     * the presenter they were seen.
     */
    private val adapter = FeedPostsAdapter(object : FeedPostsClickListener {

        override fun onUserClicked(userId: UserId) {
            this@FeedPostsFragment.userClicked(userId)
        }

        override fun onUserClicked(username: Username) {
            this@FeedPostsFragment.userClicked(username)
        }

        override fun onRoomClicked(roomInfoModel: RoomInfoModel) {
            roomBridge.routeToRoom(RoomRoutingRequest(roomInfoModel.address))
        }

        override fun onPostLikesClicked(postModel: PostModel) {
            this@FeedPostsFragment.postLikesClicked(postModel)
        }

        override fun onCommentClicked(postId: String) {
            onViewAllCommentsClicked(postId)
        }

        override fun onCommentLikeClicked(updatedCommentModel: CommentModel, postId: String) {
            commentLikeToggled(updatedCommentModel, postId)
        }

        override fun onComposeNewTextPostClicked() {
            this@FeedPostsFragment.composeNewTextPostClicked()
        }

        override fun onComposeNewImagePostClicked() {
            this@FeedPostsFragment.composeNewImagePostClicked()
        }

        override fun onComposeNewVideoPostClicked() {
            this@FeedPostsFragment.composeNewVideoPostClicked()
        }

        override fun onPostOptionsClicked(postModel: PostModel) {
            this@FeedPostsFragment.postOptionsClicked(postModel)
        }

        override fun onPostLikeClicked(updatedPostModel: PostModel) {
            this@FeedPostsFragment.postLikeToggled(updatedPostModel)
        }

        override fun onPostUpdatedByLiking(updatedPostModel: PostModel) {
            this@FeedPostsFragment.postUpdatedByLiking(updatedPostModel)
        }
    }, {
        // Navigation waits for the scope, so a tap made before it is ready is carried out later
        // instead of being dropped.
        onScopeReady {
            SuggestedUsersFragment.navigate(findNavController(), it)
        }
    }, {
        NavigationModule.router().push(AnnouncementsRoute)
        presenter.announcementsSeen()
    })

    /**
     * Kept as a field because toggleVisibleViewsVideoPlayback and the endless scroll listener both
     * read visible positions from this same instance.
     */
    private val layoutManager = ScrollControlLinearLayoutManager(context, RecyclerView.VERTICAL, false)

    private lateinit var binding: FeedPostsFragmentBinding

    /**
     * True only while the fragment is not hidden; the foreground callbacks check it so playback is
     * never resumed in a hidden tab.
     */
    private var isFragmentVisible: Boolean = false

    private lateinit var feedScrollListener: EndlessRecyclerViewScrollListener

    companion object {
        fun newInstance(): FeedPostsFragment {
            return FeedPostsFragment()
        }
    }

    /**
     * The contract presenter is cast to the base type the parent class works with; this succeeds
     * only if the injected object extends BasePresenter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun getLayoutResource() = com.pz.life.android.R.layout.feed_posts_fragment

    override fun inject() {
        FeedFeatureComponent.get().feedScreenComponent().inject(this)
    }

    /**
     * The presenter receives the suggested users view model only once it is ready, and
     * onDestroyView clears it again so the presenter holds no reference past the view's lifetime.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            SuggestedUsersModule.suggestedUsersViewModel.onReadyFor(this) {
                (presenter as FeedPostsPresenter).suggestedUsersViewModel = it
            }
        }
    }

    /**
     * Order matters here: the scroll listener must exist before presenter.start, because render
     * calls feedScrollListener.resetState and may run as a result of start.
     */
    override fun initViews() {
        binding = FeedPostsFragmentBinding.bind(requireView())
        feedScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Paging is left entirely to the presenter; its answer comes back through
                // showMorePosts, which appends to the list.
                presenter.loadMorePosts()
            }
        }
        binding.postList.apply {
            adapter = this@FeedPostsFragment.adapter
            layoutManager = this@FeedPostsFragment.layoutManager
            // With no item animator, replacing or updating posts (such as a like toggle) redraws
            // the rows without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            addOnScrollListener(feedScrollListener)
            addOnScrollListener(FocusedContentScrollListener())
        }
        binding.postsPullToRefresh.setOnRefreshListener {
            presenter.refresh()
        }
        // Pull-to-refresh is switched off only for the explore mode; every other mode keeps it.
        if (mode == postListModeFromExplore) {
            binding.postsPullToRefresh.isEnabled = false
        }
        // The compose row is shown at once, before the presenter delivers any posts.
        adapter.setItems(listOf(ComposePostViewModel()))
        presenter.start(mode, targetPostId, feedOwnerUsername, targetTag)
        renderMode(mode)
    }

    /**
     * The timeline keeps its toolbar hidden. Any other mode shows a toolbar with a back button and
     * a title: the feed owner's name in profile mode, "browse" for submissions, and "explore" for
     * every remaining mode.
     */
    private fun renderMode(renderedMode: Int) {
        if (renderedMode != timelinePostListMode) {
            binding.toolbar.visibility = View.VISIBLE
            binding.title.text =
                when (renderedMode) {
                    postListModeFromUserProfile -> feedOwnerUsername
                    postGridModeFromUdcSubmissions -> getHrString(R.string.browse)
                    else -> getHrString(R.string.explore)
                }
            binding.backButton.setOnThrottledClickListener { findNavController().navigateUp() }
        }
    }

    /**
     * Replaces the whole list. Resetting the endless listener first makes it count pages again
     * from the new data, so loading more is not blocked by counts left from the previous list.
     */
    override fun render(posts: List<FeedPostViewModel>, scrollPosition: Int) {
        feedScrollListener.resetState()
        adapter.setItems(posts)
        // NO_POSITION means the presenter wants no jump, so the current scroll offset is kept.
        if (scrollPosition != RecyclerView.NO_POSITION) {
            binding.postList.scrollToPosition(scrollPosition)
        }
    }

    override fun fetchingData(enabled: Boolean) {
        binding.postsPullToRefresh.isRefreshing = enabled
    }

    override fun showMorePosts(posts: List<FeedPostViewModel>) {
        adapter.addMoreItems(posts)
    }

    /**
     * This can be called while there is no view, before the binding and layout are usable, so it
     * returns early in that case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (view == null) {
            return
        }
        isFragmentVisible = !hidden
        toggleVisibleViewsVideoPlayback(isFragmentVisible)
    }

    /**
     * Only rows between the first and last visible positions are touched, and only those whose
     * holder is a PostViewHolder, so compose and other row types are skipped. For example, if
     * positions 2..4 are visible and 3 is a post, only that holder's video changes.
     */
    private fun toggleVisibleViewsVideoPlayback(isVisible: Boolean) {
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisiblePosition..lastVisiblePosition) {
            val viewHolder = binding.postList.findViewHolderForAdapterPosition(i)
            if (isVisible) {
                if (viewHolder is FeedPostsAdapter.PostViewHolder) {
                    viewHolder.showAndResumeVideo()
                }
            } else {
                if (viewHolder is FeedPostsAdapter.PostViewHolder) {
                    viewHolder.hideAndStopVideo()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes its starting value from isHidden, because onHiddenChanged fires only on later
        // changes.
        isFragmentVisible = !isHidden
        // Registered here and removed in onDestroyView, so foreground callbacks only arrive while
        // a view exists.
        foregroundMonitor.addListener(this)
    }

    /**
     * The view model is cleared and the listener removed before super, while the view is still in
     * place.
     */
    override fun onDestroyView() {
        (presenter as FeedPostsPresenter).suggestedUsersViewModel = null
        foregroundMonitor.removeListener(this)
        super.onDestroyView()
    }

    /**
     * Foreground and background changes only affect playback while this fragment is not hidden.
     * isFragmentVisible is set from the hidden state when the view is created and by onHiddenChanged.
     */
    override fun onBecameForeground() {
        if (isFragmentVisible) {
            toggleVisibleViewsVideoPlayback(true)
        }
    }

    override fun onBecameBackground() {
        if (isFragmentVisible) {
            toggleVisibleViewsVideoPlayback(false)
        }
    }

    override fun updatePostView(newPostModel: PostModel) {
        adapter.updatePost(newPostModel)
    }

    override fun onViewRecreated() {
        super.onViewRecreated()
        hideKeyboard()
        // Reads the result stored under key 4000 by a screen this one opened. Result 4001 asks for
        // a full reload. Result 4002 patches one post from the "updatedPost" extra and does
        // nothing if that extra is missing. Any other result, including none, falls back to
        // refreshWithLocalData.
        val (resultCode, data) = backResultManager.popResult(4000)
        when (resultCode) {
            4001 -> presenter.refresh()
            4002 -> data?.getParcelableExtra<PostModel>("updatedPost")?.let {
                updatePostView(it)
            }
            else -> presenter.refreshWithLocalData()
        }
    }

    private fun postLikeToggled(model: PostModel) {
        presenter.postLikeToggled(model)
    }

    private fun postUpdatedByLiking(model: PostModel) {
        presenter.postUpdated(model)
    }

    /**
     * The comments screen receives the post id together with this feed's mode and owner, so it can
     * rebuild the same context.
     */
    private fun onViewAllCommentsClicked(postId: String) {
        val bundle = Bundle().apply {
            putString(NavigationKeys.Feed.postId, postId)
            putInt(NavigationKeys.Feed.postListMode, mode)
            putString(NavigationKeys.username, feedOwnerUsername)
        }
        findNavController().navigate(com.pz.life.android.R.id.action_global_to_commentsFragment, bundle)
    }

    private fun commentLikeToggled(model: CommentModel, postId: String) {
        presenter.commentLikeToggled(model, postId)
    }

    /**
     * The first time, only the safety dialog is shown and this tap opens no composer. Once the
     * shown flag is set, the tap goes straight to a text post with the feed as its source.
     */
    private fun composeNewTextPostClicked() {
        val hasSeenWarning = SharedPreferencesModule.sharedPreferencesManager().isWarningMessageShownInPostCreation()
        if (!hasSeenWarning) {
            FirstTimeSafetyDialogFragment.show(childFragmentManager, FirstTimeSafetyDialogFragment.Type.POST)
        } else {
            NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Text, source = CreatedPostSource.FEED))
        }
    }

    /**
     * Uses the same first-time safety check as text posts, but opens the image composer.
     */
    private fun composeNewImagePostClicked() {
        val hasSeenWarning = SharedPreferencesModule.sharedPreferencesManager().isWarningMessageShownInPostCreation()
        if (!hasSeenWarning) {
            FirstTimeSafetyDialogFragment.show(childFragmentManager, FirstTimeSafetyDialogFragment.Type.POST)
        } else {
            NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Image, source = CreatedPostSource.FEED))
        }
    }

    /**
     * Uses the same first-time safety check, but opens the video composer.
     */
    private fun composeNewVideoPostClicked() {
        val hasSeenWarning = SharedPreferencesModule.sharedPreferencesManager().isWarningMessageShownInPostCreation()
        if (!hasSeenWarning) {
            FirstTimeSafetyDialogFragment.show(childFragmentManager, FirstTimeSafetyDialogFragment.Type.POST)
        } else {
            NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Video, source = CreatedPostSource.FEED))
        }
    }

    private fun postOptionsClicked(model: PostModel) {
        presenter.showPostOptions(model)
    }

    private fun userClicked(userId: UserId) {
        NavigationModule.router().push(UserIdProfileRoute(userId))
    }

    private fun userClicked(username: Username) {
        NavigationModule.router().push(UsernameProfileRoute(username))
    }

    /**
     * Opens the list of users who liked the post, identified only by its post id; the other two
     * parameters are left null.
     */
    private fun postLikesClicked(model: PostModel) {
        val bundle = Bundle().apply {
            putInt(NavigationKeys.userListMode, R.integer.navigation_mode_likes)
            putParcelable(
                NavigationKeys.userLikesParams,
                FeedPostLikesParams(model.postId, null, null)
            )
        }
        findNavController().navigate(com.pz.life.android.R.id.action_to_userLikesListFragment, bundle)
    }

    /**
     * Used for the local user's own posts. Edit (1) appears only for editable post types and
     * delete (2) always appears. Promote and demote (7, 8) appear only with moderator rights, and
     * the comments toggle (9) is labelled from the post's current hideComments state.
     */
    override fun showMyPostOptions(postModel: PostModel, hasModeratorRights: Boolean) {
        showDialog {
            userImage(postModel.author)
            title(R.string.post)
            if (postModel.type.isEditable) {
                primaryButton(R.string.edit, 1, postModel)
            }
            primaryDestructiveButton(R.string.delete, 2, postModel)
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
            if (hasModeratorRights) {
                secondaryButton(R.string.promote_post, 7, postModel)
                secondaryButton(R.string.demote_post, 8, postModel)
            }
            secondaryButton(
                if (postModel.hideComments) R.string.enable_comments else
                    R.string.disable_comments, 9, postModel
            )
        }
    }

    /**
     * Used for someone else's post. The block buttons depend on whether the author is already
     * blocked. The moderation buttons appear for Moderator and every privilege ranked above it,
     * while delete and the comments toggle appear only for exactly Admin. Report (5) always
     * appears.
     */
    override fun showOtherPostOptions(
        postModel: PostModel,
        profileModel: ProfileModel,
        localUserPrivilege: PrivilegeType
    ) {
        showDialog {
            userImage(profileModel.userStatus.user)
            title { postModel.author.name }
            if (profileModel.userStatus.isBlocked) {
                primaryButton(R.string.unblock_user, 3, profileModel)
            } else {
                primaryDestructiveButton(R.string.block_user, 4, profileModel)
                secondaryDestructiveButton(R.string.block, 4, profileModel)
            }
            // This relies on the declared order of the PrivilegeType values, since >= compares
            // enum entries by their position.
            if (localUserPrivilege >= PrivilegeType.Privilege_Moderator) {
                secondaryButton(R.string.promote_post, 7, postModel)
                secondaryButton(R.string.demote_post, 8, postModel)
                secondaryButton(R.string.moderate, 6, postModel)
            }
            if (localUserPrivilege == PrivilegeType.Privilege_Admin) {
                primaryDestructiveButton(R.string.delete, 2, postModel)
                secondaryButton(
                    if (postModel.hideComments) R.string.enable_comments else
                        R.string.disable_comments, 9, postModel
                )
            }
            // Report needs both the post and its author, so the two are wrapped in a single
            // payload.
            secondaryDestructiveButton(R.string.report, 5, ReportUserData(postModel, profileModel))
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
        }
    }

    override fun postDeleted(postModel: PostModel) {
        adapter.removePost(postModel)
    }

    /**
     * Only a new block changes the list here, and an unblock leaves it as it is. If the presenter
     * sends back no posts after a block, a full refresh reloads the feed instead of showing an
     * empty list.
     */
    override fun userBlockToggled(blocked: Boolean, posts: List<FeedPostViewModel>) {
        if (blocked) {
            if (posts.isEmpty()) {
                presenter.refresh()
            } else {
                adapter.setItems(posts)
            }
        }
    }

    /**
     * Can be called before initViews has created the binding, which is why the check comes first;
     * the list then jumps back to the top.
     */
    override fun reset() {
        if (::binding.isInitialized) {
            binding.postList?.scrollToPosition(0)
        }
    }

    /**
     * Pairs the reported post with its author's profile, because a dialog button carries only one
     * payload.
     */
    @Parcelize
    private data class ReportUserData(val postModel: PostModel, val profileModel: ProfileModel) : Parcelable

    /**
     * Each case casts the payload to the type its button was built with in the options dialogs, so
     * adding a button means keeping its action id and payload type in step with this switch.
     * Actions 3 and 4 pass false for unblock and true for block, and actions 7 and 8 pass true for
     * promote and false for demote.
     */
    override fun onDialogAction(action: Int, payload: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            1 -> NavigationModule.router().push(EditPostRoute((payload as PostModel).toFeedItem()!!))
            2 -> presenter.deletePost(payload as PostModel)
            3 -> presenter.toggleBlocked(false, payload as ProfileModel)
            4 -> presenter.toggleBlocked(true, payload as ProfileModel)
            5 -> {
                val reportUserData = payload as ReportUserData
                NavigationModule.router().push(
                    ReportRoute(
                        reportUserData.profileModel.userStatus.user.userId,
                        reportUserData.postModel.postId,
                        ReportRoute.ReportedContentType.Post,
                        ReportRoute.ReportMode.CONTENT_REPORT
                    )
                )
            }
            6 -> findNavController().navigate(
                com.pz.life.android.R.id.action_global_to_reportFragment_moderate, bundleOf(
                    NavigationKeys.Report.reportKeyForPost to payload as PostModel
                )
            )
            7 -> presenter.promotePost(payload as PostModel, true)
            8 -> presenter.promotePost(payload as PostModel, false)
            9 -> presenter.toggleHideComments(payload as PostModel)
        }
    }

    /**
     * Confirms the result of promote or demote (actions 7 and 8) with a toast.
     */
    override fun postPromoted(promoted: Boolean) {
        val message = if (promoted) {
            R.string.post_promoted
        } else {
            R.string.post_demoted
        }
        CommonFeatureShankModule.notificationCenter().showConfirmationToast(getString(message))
    }
}
