/*
 * Shows one feed post with its comment thread, a box for writing new comments, and pop-up dialogs
 * that offer actions on the post and on each comment. The post id, list mode and feed owner are
 * read from the fragment arguments and handed to the presenter. The presenter then calls back into
 * the render, renderMore and comment result methods, which fill the post header and the adapter.
 * Each dialog button carries an ACTION_ code and a data payload, and onDialogAction turns the pair
 * back into a presenter call or a navigation. The postModel field is null until the post is
 * rendered, so the post-comment, delete-comment and report paths fall back to empty values before
 * then.
 */
package com.valritix.android.feed.comments

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.bridge.result.FetchCommentsResult
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.FeedCommentsFragmentBinding
import com.valritix.android.featurecommon.autocomplete.AutocompleteController
import com.valritix.android.featurecommon.autocomplete.Default
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.di.CommonFeatureShankModule
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.userlist.FeedPostLikesParams
import com.valritix.android.feed.di.FeedFeatureComponent
import com.valritix.android.feed.posts.FeedPostsClickListener
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.EditPostRoute
import com.hr.models.ReportRoute
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.hr.ui.settings.accessibility.AccessibilityModule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize
import org.cocos2dx.lib.R

class FeedCommentsFragment : BaseCacheFragment(), FeedCommentsContract.View, DialogFragmentCallback {

    private lateinit var binding: FeedCommentsFragmentBinding
    /**
     * Read lazily on first use, which happens in onViewCreated. The !! makes a missing post id
     * throw at that point rather than sending a null to the presenter.
     */
    private val postId: String by lazy { requireArguments().getString(NavigationKeys.Feed.postId)!! }
    /**
     * Bundle.getInt returns 0 when the key is absent, so a caller that skips buildArgs silently
     * gets mode 0.
     */
    private val postSourceMode: Int by lazy { requireArguments().getInt(NavigationKeys.Feed.postListMode) }
    /**
     * A missing username becomes an empty string, which matches what buildArgs stores for a null
     * username.
     */
    private val feedOwnerUsername: String by lazy { arguments?.getString(NavigationKeys.username) ?: "" }

    @Inject
    lateinit var localUserBridge: LocalUserBridge
    @Inject
    lateinit var presenter: FeedCommentsContract.Presenter
    @Inject
    lateinit var roomBridge: RoomBridge
    @Inject
    lateinit var userBridge: UserBridge

    /**
     * Each adapter event is routed back to a private handler in this fragment through a method
     * reference, so list rows never talk to the presenter directly.
     */
    private val adapter = FeedCommentsAdapter(
        onLikesCounterClick = ::onLikesCounterClick,
        onLikeClick = ::commentLikeToggled,
        onUserClick = ::onUserClicked,
        onLongClick = ::onCommentLongClick
    )
    /**
     * reverseLayout is true, so the adapter's first item is drawn at the bottom of the list and
     * the list grows upward.
     */
    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)

    /**
     * Both limits are resolved from integer resources on the first text change, not at compile
     * time, despite their constant-style names.
     */
    private val COMMENT_LENGTH_WARNING_START_INDEX: Int by lazy {
        CommonShankModule.resourceUtils().getInt(R.integer.post_comment_character_length_warning_start)
    }
    private val COMMENT_MAX_LENGTH: Int by lazy {
        CommonShankModule.resourceUtils().getInt(R.integer.post_comment_max_length)
    }

    /**
     * Shows a "current/max" counter once the length reaches the warning start and hides it below
     * that. For example, with a start of 200 and a max of 250, typing the 200th character shows
     * "200/250", and deleting back to 199 hides it. The watcher itself never trims the text.
     */
    private val commentTextChangeWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val textLength = s?.length ?: 0
            if (textLength >= COMMENT_LENGTH_WARNING_START_INDEX) {
                // Safe to touch binding here because the watcher is added only after initViews
                // sets binding, and it is removed in onDestroyView.
                binding.characterCountWarning.text = "$textLength/$COMMENT_MAX_LENGTH"
                binding.characterCountWarning.visibility = View.VISIBLE
            } else {
                binding.characterCountWarning.visibility = View.GONE
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Set only by render(PostModel). Button handlers, the previous-comments visibility check and
     * the long-click permission check all read it and must cope with it still being null.
     */
    private var postModel: PostModel? = null

    override fun inject() {
        FeedFeatureComponent.get().feedScreenComponent()
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first use of the three lazy arguments is when they are actually read from the
        // bundle.
        presenter.start(postId, postSourceMode, feedOwnerUsername)
    }

    override fun getLayoutResource(): Int = com.pz.life.android.R.layout.feed_comments_fragment

    override fun getPresenter(): BasePresenter<*> = presenter as BasePresenter<MvpView>

    override fun initViews() {
        // Binds to the view that is already inflated. Every other binding access in this class
        // assumes this assignment has run.
        binding = FeedCommentsFragmentBinding.bind(requireView())

        binding.commentsList.adapter = adapter
        binding.commentsList.layoutManager = layoutManager

        binding.backButton.setOnThrottledClickListener { findNavController().navigateUp() }
        binding.viewPreviousComments.setOnThrottledClickListener { presenter.viewPreviousComments() }

        // If the post has not rendered yet, the author id passed to the presenter is an empty
        // string.
        binding.postCommentButton.setOnThrottledClickListener {
            val newCommentText = binding.newCommentInput.text.toString()
            val postAuthorId = postModel?.author?.userId ?: ""
            presenter.postComment(newCommentText, postAuthorId)
        }

        binding.newCommentInput.addTextChangedListener(commentTextChangeWatcher)

        // Attaches user-name autocompletion to the comment input using the Default configuration.
        AutocompleteController.autocompleteUsersOn(binding.newCommentInput, Default)

        // onStart emits the stored preference before any update arrives, so the theme is applied
        // at once and then again on each change. The collection is scoped to the view lifecycle,
        // so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            AccessibilityModule.lightThemeEnabledUpdates().onStart {
                emit(AccessibilityModule.accessibilityPreferences().isLightThemeEnabled)
            }.collect { isLightTheme ->
                applyTheme(isLightTheme)
            }
        }
    }

    /**
     * Each colour is taken from the Light variant of a theme attribute or the default variant,
     * depending on the flag. The resolved colours are then pushed into the views and the adapter.
     */
    private fun applyTheme(isLightTheme: Boolean) {
        val background = getThemeColor(if (isLightTheme) R.attr.colorBackgroundLight else R.attr.colorBackground)
        val surface = getThemeColor(if (isLightTheme) R.attr.colorSurfaceLight else R.attr.colorSurface)
        val onSurface = getThemeColor(if (isLightTheme) R.attr.colorOnSurfaceLight else R.attr.colorOnSurface)
        val onSurfaceSecondary = getThemeColor(if (isLightTheme) R.attr.colorOnSurfaceSecondaryLight else R.attr.colorOnSurfaceSecondary)

        binding.parentScrollView.setBackgroundColor(background)
        binding.inputContainer.setBackgroundColor(surface)

        binding.newCommentInput.setTextColor(onSurface)
        binding.newCommentInput.setHintTextColor(onSurfaceSecondary)
        binding.characterCountWarning.setTextColor(onSurfaceSecondary)

        // setIconTintResource takes a colour resource id, so this uses getThemeColorRes rather
        // than the resolved colour ints used above.
        binding.postCommentButton.setIconTintResource(
            getThemeColorRes(if (isLightTheme) R.attr.colorSecondary else R.attr.colorOnSurface)
        )

        // Passes the flag on so the comment rows restyle themselves to match the screen.
        adapter.setLightThemeEnabled(isLightTheme)
    }

    /**
     * Replaces the whole comment list, while renderMore appends an older page. Both then recompute
     * whether the "view previous" control is still needed.
     */
    override fun render(result: FetchCommentsResult) {
        adapter.setItems(result.comments, result.users)
        updateViewPreviousCommentsVisibility()
    }

    override fun renderMore(result: FetchCommentsResult) {
        adapter.addItems(result.comments, result.users)
        updateViewPreviousCommentsVisibility()
    }

    /**
     * Stores the post for later handlers, fills the header view and wires its click callbacks. It
     * also recomputes the previous-comments control, because that depends on the post's comment
     * count.
     */
    override fun render(postModel: PostModel) {
        this.postModel = postModel
        binding.postView.setupForCommentsView(postModel)
        updateViewPreviousCommentsVisibility()
        binding.postView.setClickListener(object : FeedPostsClickListener {
            override fun onPostLikeClicked(postModel: PostModel) {
                onPostLikeToggle(postModel)
            }

            override fun onRoomClicked(roomInfoModel: RoomInfoModel) {
                // Full-screen views are popped before routing, so the room opens over the base
                // navigation rather than on top of this screen.
                NavigationModule.router().popFullscreenViews()
                roomBridge.routeToRoom(RoomRoutingRequest(roomInfoModel.address))
            }

            override fun onPostOptionsClicked(postModel: PostModel) {
                presenter.showPostOptions(postModel)
            }

            override fun onPostLikesClicked(postModel: PostModel) {
                // Opens the likes list for the post itself. The comment id slot is null, unlike
                // onLikesCounterClick, which fills it.
                findNavController().navigate(
                    com.pz.life.android.R.id.action_to_userLikesListFragment,
                    bundleOf(
                        NavigationKeys.userListMode to R.integer.navigation_mode_likes,
                        NavigationKeys.userLikesParams to FeedPostLikesParams(
                            postModel.postId,
                            null,
                            null
                        )
                    )
                )
            }
        }, postModel)
        // When the post hides comments, both the input and the list are hidden, not just emptied.
        binding.inputContainer.isVisible = !postModel.hideComments
        binding.commentsList.isVisible = !postModel.hideComments
    }

    private fun onPostLikeToggle(postModel: PostModel) {
        presenter.postLikeToggled(postModel)
    }

    /**
     * Shows the control while fewer comments are loaded than the post reports. For example, with
     * numComments 25 and 10 items loaded it is visible, and with 25 loaded it is hidden. Before
     * postModel exists it leaves the current visibility unchanged.
     */
    private fun updateViewPreviousCommentsVisibility() {
        postModel?.let {
            binding.viewPreviousComments.isVisible =
                adapter.itemCount < it.numComments && !it.hideComments
        }
    }

    override fun commentSuccessfullyPosted(commentModel: CommentModel) {
        adapter.addNewComment(commentModel)
        // Clearing the input fires the watcher with length 0, which hides the counter whenever the
        // warning start is above 0.
        binding.newCommentInput.text.clear()
    }

    override fun commentUpdated(updatedCommentModel: CommentModel) {
        adapter.updateComment(updatedCommentModel)
    }

    /**
     * Opens the likes list for a single comment, keyed by this screen's post id plus the comment
     * id.
     */
    private fun onLikesCounterClick(commentModel: CommentModel) {
        findNavController().navigate(
            com.pz.life.android.R.id.action_to_userLikesListFragment,
            bundleOf(
                NavigationKeys.userListMode to R.integer.navigation_mode_likes,
                NavigationKeys.userLikesParams to FeedPostLikesParams(
                    postId,
                    commentModel.commentId,
                    null
                )
            )
        )
    }

    private fun commentLikeToggled(commentModel: CommentModel) {
        presenter.commentLikeToggled(commentModel)
    }

    /**
     * Dialog for the local user's own post. Edit appears only for editable post types, Delete
     * always appears, and Promote/Demote appear only for moderators. Each button carries the post
     * as its data.
     */
    override fun showMyPostOptions(postModel: PostModel, isLocalUserModerator: Boolean) {
        showDialog {
            userImage(
                postModel.author,
                ACTION_USER_CLICKED,
                postModel.author
            )
            title(titleResId = R.string.post)
            if (postModel.type.isEditable) {
                primaryButton(
                    titleResId = R.string.edit,
                    action = ACTION_EDIT_POST,
                    data = postModel
                )
            }
            primaryDestructiveButton(
                titleResId = R.string.delete,
                action = ACTION_DELETE_POST,
                data = postModel
            )
            if (isLocalUserModerator) {
                secondaryButton(
                    titleResId = R.string.promote_post,
                    action = ACTION_PROMOTE_POST,
                    data = postModel
                )
                secondaryButton(
                    titleResId = R.string.demote_post,
                    action = ACTION_DEMOTE_POST,
                    data = postModel
                )
            }
            // The label reflects the current state: a post with hidden comments offers "enable",
            // otherwise "disable". The same action code toggles either way.
            secondaryButton(
                titleResId = if (postModel.hideComments) R.string.enable_comments else R.string.disable_comments,
                action = ACTION_DISABLE_ENABLE_COMMENTS,
                data = postModel
            )
            tertiaryButton(titleResId = com.tapjoy.sdk.R.string.cancel)
        }
    }

    /**
     * Dialog for another user's post. Block or unblock depends on the author's current status, and
     * moderation buttons depend on the local privilege. Report is always present and carries both
     * the post and the author's profile.
     */
    override fun showOtherPostOptions(postModel: PostModel, profileModel: ProfileModel, localUserPrivilege: PrivilegeType) {
        showDialog {
            userImage(postModel.author, ACTION_USER_CLICKED, postModel.author)
            title { postModel.author.name }
            if (profileModel.userStatus.isBlocked) {
                primaryButton(
                    titleResId = R.string.unblock_user,
                    action = ACTION_UNBLOCK_USER,
                    data = profileModel
                )
            } else {
                primaryDestructiveButton(
                    titleResId = R.string.block_user,
                    action = ACTION_BLOCK_USER,
                    data = profileModel
                )
                secondaryDestructiveButton(
                    titleResId = R.string.block,
                    action = ACTION_BLOCK_USER,
                    data = profileModel
                )
            }
            // This compares enum declaration order, so only privileges declared after
            // Privilege_Moderator in PrivilegeType pass this strict check. Reordering the enum
            // changes who sees these buttons.
            if (localUserPrivilege.ordinal > PrivilegeType.Privilege_Moderator.ordinal) {
                secondaryButton(R.string.promote_post, ACTION_PROMOTE_POST, postModel)
                secondaryButton(R.string.demote_post, ACTION_DEMOTE_POST, postModel)
            }
            // Only an exact admin match gets Delete and the comments toggle on someone else's
            // post.
            if (localUserPrivilege == PrivilegeType.Privilege_Admin) {
                primaryDestructiveButton(
                    titleResId = R.string.delete,
                    action = ACTION_DELETE_POST,
                    data = postModel
                )
                secondaryButton(
                    titleResId = if (postModel.hideComments) R.string.enable_comments else R.string.disable_comments,
                    action = ACTION_DISABLE_ENABLE_COMMENTS,
                    data = postModel
                )
            }
            secondaryDestructiveButton(
                titleResId = R.string.report,
                action = ACTION_REPORT_USER,
                data = ReportUserData(postModel, profileModel)
            )
            tertiaryButton(titleResId = com.tapjoy.sdk.R.string.cancel)
        }
    }

    override fun goBack() {
        findNavController().navigateUp()
    }

    private fun onUserClicked(user: UserModel) {
        NavigationModule.router().push(UserIdProfileRoute(UserId(user.userId)))
    }

    override fun onDestroyView() {
        binding.newCommentInput.removeTextChangedListener(commentTextChangeWatcher)
        super.onDestroyView()
    }

    /**
     * Each value is cast to the type that the matching dialog button put in its data. A code
     * paired with a different payload type throws ClassCastException here.
     */
    override fun onDialogAction(action: Int, value: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            ACTION_USER_CLICKED -> routeToUser(value as UserModel)
            ACTION_DELETE_POST -> presenter.deletePost(value as PostModel)
            ACTION_BLOCK_USER -> presenter.toggleUserBlocked(true, value as ProfileModel)
            ACTION_UNBLOCK_USER -> presenter.toggleUserBlocked(false, value as ProfileModel)
            ACTION_PROMOTE_POST -> presenter.promotePost(value as PostModel, true)
            ACTION_DEMOTE_POST -> presenter.promotePost(value as PostModel, false)
            ACTION_DISABLE_ENABLE_COMMENTS -> presenter.toggleHideComments(value as PostModel)
            // Reads the current postModel rather than the dialog payload. If the post has not
            // rendered, it sends an empty post id, the text post type and an empty author id.
            ACTION_DELETE_COMMENT -> {
                val commentModel = value as CommentModel
                val model = postModel
                presenter.deleteComment(
                    commentModel,
                    model?.postId.orEmpty(),
                    model?.type ?: PostType.PostTypeText,
                    model?.author?.userId.orEmpty()
                )
            }
            ACTION_REPORT_USER -> {
                // The smart cast from this line lets value.postModel below be read without a
                // second cast.
                val profileModel: ProfileModel = (value as ReportUserData).profileModel
                NavigationModule.router().push(
                    ReportRoute(
                        profileModel.userStatus.user.userId,
                        value.postModel.postId,
                        ReportRoute.ReportedContentType.Post,
                        ReportRoute.ReportMode.CONTENT_REPORT
                    )
                )
            }
            // The reported content id joins the two ids with a colon, for example post "p1" and
            // comment "c9" give "p1:c9". The author of the comment, not of the post, is the
            // reported user.
            ACTION_REPORT_COMMENT -> {
                val reportCommentData = value as ReportCommentData
                NavigationModule.router().push(
                    ReportRoute(
                        reportCommentData.commentModel.authorId,
                        "${reportCommentData.postModel.postId}:${reportCommentData.commentModel.commentId}",
                        ReportRoute.ReportedContentType.Comment,
                        ReportRoute.ReportMode.CONTENT_REPORT
                    )
                )
            }
            // toFeedItem() must return non-null here, or the !! throws before navigation.
            ACTION_EDIT_POST -> NavigationModule.router()
                .push(EditPostRoute((value as PostModel).toFeedItem()!!))
            // Moderation goes through the nav graph with the comment owner, the comment and the
            // post packed into the arguments bundle, rather than through the router used for
            // reports.
            ACTION_CONTENT_MODERATE_COMMENT -> {
                val reportArgs = value as ReportCommentData
                findNavController().navigate(
                    com.pz.life.android.R.id.action_global_to_reportFragment_moderate,
                    bundleOf(
                        NavigationKeys.Report.reportKeyForUser to reportArgs.owner,
                        NavigationKeys.Report.reportKeyForComment to reportArgs.commentModel,
                        NavigationKeys.Report.reportKeyForPost to reportArgs.postModel
                    )
                )
            }
        }
    }

    /**
     * Same route as onUserClicked. This one is reached from dialog avatars, while that one is
     * reached from list rows.
     */
    private fun routeToUser(user: UserModel) {
        NavigationModule.router().push(UserIdProfileRoute(UserId(user.userId)))
    }

    /**
     * Waits on both the local user id and the privilege before continuing. Moderator status here
     * uses >=, so moderators themselves qualify, unlike the strict check in showOtherPostOptions.
     * The author profile is then fetched, and the dialog is shown on the main thread when it
     * arrives.
     */
    private fun onCommentLongClick(commentModel: CommentModel) {
        val userId = runBlocking { localUserBridge.getLocalUserId() }
        val userPrivilege = localUserBridge.getPrivilege().blockingGet()
        val localUserIsModerator =
            userPrivilege.ordinal >= PrivilegeType.Privilege_Moderator.ordinal
        // canEdit below is false while postModel is null. Otherwise, a local user who is only the
        // comment author still gets true, because one negated clause fails and the whole condition
        // becomes true.
        val messageIsMine = userId == commentModel.authorId
        // The post author, admins and the comment author may delete the comment
        val canEdit = postModel?.let { postModel ->
            !(postModel.author.userId != userId
                    && userPrivilege != PrivilegeType.Privilege_Admin
                    && commentModel.authorId != userId)
        } ?: false

        // The subscription is added to viewDisposables, so a profile that arrives after the view
        // is gone never opens a dialog.
        userBridge.fetchUserProfileWithUserId(commentModel.authorId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                showCommentDialog(
                    canEdit,
                    it,
                    commentModel,
                    messageIsMine,
                    localUserIsModerator
                )
            }
            .addTo(viewDisposables)
    }

    /**
     * Builds the comment menu. Block, unblock and report appear only for other users' comments,
     * Moderate appears only for moderators on others' comments, and Delete appears when canEdit is
     * true. Your own comment therefore shows at most Delete and Cancel.
     */
    private fun showCommentDialog(
        canEdit: Boolean,
        commentOwner: ProfileModel,
        commentModel: CommentModel,
        messageIsMine: Boolean,
        localUserIsModerator: Boolean
    ) {
        showDialog {
            title {
                getHrString(R.string.users_comment, commentModel.authorName)
            }
            userImage(
                commentOwner.userStatus.user,
                ACTION_USER_CLICKED,
                commentOwner.userStatus.user
            )
            if (!messageIsMine) {
                if (commentOwner.userStatus.isBlocked) {
                    primaryButton(
                        titleResId = R.string.unblock_user,
                        action = ACTION_UNBLOCK_USER,
                        data = commentOwner
                    )
                } else {
                    primaryDestructiveButton(
                        titleResId = R.string.block_user,
                        action = ACTION_BLOCK_USER,
                        data = commentOwner
                    )
                    secondaryDestructiveButton(
                        titleResId = R.string.block,
                        action = ACTION_BLOCK_USER,
                        data = commentOwner
                    )
                }
                secondaryDestructiveButton(
                    titleResId = R.string.report,
                    action = ACTION_REPORT_COMMENT,
                    data = ReportCommentData(
                        commentOwner.userStatus.user,
                        commentModel,
                        postModel ?: PostModel.EMPTY
                    )
                )
            }
            if (localUserIsModerator && !messageIsMine) {
                secondaryButton(
                    titleResId = R.string.moderate,
                    action = ACTION_CONTENT_MODERATE_COMMENT,
                    data = ReportCommentData(
                        commentOwner.userStatus.user,
                        commentModel,
                        postModel ?: PostModel.EMPTY
                    )
                )
            }
            if (canEdit) {
                primaryDestructiveButton(
                    titleResId = R.string.delete,
                    action = ACTION_DELETE_COMMENT,
                    data = commentModel
                )
            }
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
        }
    }

    /**
     * Removal is driven by the presenter's confirmation, not by the dialog tap, so a failed delete
     * leaves the row in place.
     */
    override fun commentDeleted(commentModel: CommentModel) {
        adapter.removeComment(commentModel)
    }

    override fun postPromoted(promoted: Boolean) {
        // One callback serves both directions: the flag picks the promoted or demoted message.
        val toastMessage = getString(if (promoted) R.string.post_promoted else R.string.post_demoted)
        CommonFeatureShankModule.notificationCenter().showConfirmationToast(toastMessage)
    }

    /**
     * Bundles the post and its author's profile into one dialog payload so the report action can
     * read both ids.
     */
    @Parcelize
    private data class ReportUserData(
        val postModel: PostModel,
        val profileModel: ProfileModel
    ) : Parcelable

    /**
     * Payload shared by the report and moderate comment actions. The owner is the comment author's
     * user, not the post author.
     */
    @Parcelize
    private data class ReportCommentData(
        val owner: UserModel,
        val commentModel: CommentModel,
        val postModel: PostModel
    ) : Parcelable

    /**
     * Dialog action codes. Only their uniqueness matters, because onDialogAction dispatches on the
     * code alone and each code implies a payload type.
     */
    companion object {
        private const val ACTION_USER_CLICKED = 6
        private const val ACTION_EDIT_POST = 1
        private const val ACTION_DELETE_POST = 2
        private const val ACTION_BLOCK_USER = 4
        private const val ACTION_UNBLOCK_USER = 3
        private const val ACTION_REPORT_USER = 5
        private const val ACTION_PROMOTE_POST = 10
        private const val ACTION_DEMOTE_POST = 11
        private const val ACTION_DELETE_COMMENT = 7
        private const val ACTION_REPORT_COMMENT = 9
        private const val ACTION_DISABLE_ENABLE_COMMENTS = 12
        private const val ACTION_CONTENT_MODERATE_COMMENT = 8

        /**
         * Always sets the timeline list mode, and a null username is stored as an empty string, so
         * every argument read in this class finds a value.
         */
        fun buildArgs(postId: String, username: String?): Bundle {
            return Bundle().apply {
                putString(NavigationKeys.Feed.postId, postId)
                putInt(NavigationKeys.Feed.postListMode, NavigationKeys.Feed.timelinePostListMode)
                putString(NavigationKeys.username, username.orEmpty())
            }
        }
    }
}
