/*
 * Presents the inbox activity list. It loads pages of activities through the inbox bridge, turns
 * them into one screen model with the mapper, and renders that model on the attached view. The
 * presenter holds that screen model as its only list state. Grab, grab-claim and tip jar events
 * edit the model's activity list in place, and the same instance is rendered again. The loading
 * and end flags let only one follow-up page request run at a time. Follow actions, user
 * suggestions and room changes call their bridges and report back to the view, and every
 * subscription is added to the inherited disposables.
 */
package com.valritix.android.inbox.activity

import androidx.annotation.VisibleForTesting
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.SearchBridge
import com.valritix.android.bridge.UserGrabsBridge
import com.valritix.android.bridge.result.SearchUsersResult
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.feed.FeedExploreItem
import com.valritix.android.featurecommon.suggestions.UserSuggestionBaseViewModel
import com.valritix.android.featurecommon.suggestions.UserSuggestionHeaderViewModel
import com.valritix.android.featurecommon.suggestions.UserSuggestionViewModel
import com.valritix.android.jmodel.inbox.model.toBridge
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.utils.getOptional
import com.valritix.android.utils.getValue
import com.hr.analytics.Analytics
import com.hr.analytics.ProfileTracking
import com.hr.models.RoomTabAppRoute
import com.hr.models.UserGrabNotification
import com.hr.models.UserGrabOwnerNotificationType
import com.hr.navigation.Router
import com.hr.tipjar.TipJarOwnerUpdate
import com.hr.ui.tipjar.TipJarModule
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers.io
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Page fetches and follow calls use the injected schedulers, while event streams, suggestions and
 * room changes use the io and main schedulers directly.
 */
class ActivityPresenter(
        private val backgroundScheduler: Scheduler,
        private val mainThreadScheduler: Scheduler,
        private val inboxBridge: InboxBridge,
        private val feedBridge: FeedBridge,
        private val searchBridge: SearchBridge,
        private val activityViewModelMapper: ActivityViewModelMapper,
        private val userGrabsBridge: UserGrabsBridge,
        private val roomBridge: RoomBridge,
        val router: Router,
        private val analytics: Analytics
) : BasePresenter<ActivityContract.View>(), ActivityContract.Presenter {

    /**
     * Holds EMPTY until the first successful fetch. The event handlers below call add, removeAt
     * and set on its activities list directly instead of building a new model.
     */
    private var viewModel = ActivityScreenViewModel.EMPTY
    /**
     * Index of the newest page requested. 0 is the first page, and the index moves forward as soon
     * as a follow-up request is issued, not when it succeeds.
     */
    private var lastPageFetched = 0
    /**
     * Is true between fetchingData and dataFetched, and it blocks overlapping follow-up page
     * requests.
     */
    private var isLoading: Boolean = false
    /**
     * Is set from fetchedOldestActivity on each extra page. Once it is true,
     * fetchAdditionalActivities does nothing until refresh clears it.
     */
    private var fetchedEnd: Boolean = false


    /**
     * Uses EMPTY as the marker for "not loaded yet", so this stays false if every fetch so far has
     * failed.
     */
    override fun isDataLoaded(): Boolean = viewModel != ActivityScreenViewModel.EMPTY

    /**
     * Always requests page 0 and replaces the whole screen model. The mapping runs on the
     * background scheduler before results reach the main scheduler. fetchedEnd is not reset here;
     * refresh does that.
     */
    override fun fetchInitialData() {
        lastPageFetched = 0
        fetchingData()
        inboxBridge.fetchActivityWithPage(lastPageFetched)
            .map {
                activityViewModelMapper.map(
                        it.activities, it.pinnedActivities
                )
            }
            .subscribeOn(backgroundScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe(::onActivityFetched, ::onActivityFetchError)
            .addTo(disposables)
    }

    /**
     * Each stream turns an event into an edit of the stored model and renders the returned model.
     * Every map comes after observeOn(mainThread()), so the edits happen on the main thread.
     */
    override fun subscribeToEvents() {
        userGrabsBridge.grabNotificationTriggers
                .subscribeOn(io())
                .observeOn(mainThread())
                .map { notification -> updateExistingViewModel(notification) }
                .subscribeWithErrorLog(
                        onNext = { view?.render(it) }
                ).addTo(disposables)

        // A claimed grab removes its pinned claim row.
        userGrabsBridge.grabClaimedTrigger
                .observeOn(io())
                .observeOn(mainThread())
                .map { grabId -> removeGrabClaimActivity(grabId) }
                .subscribeWithErrorLog(
                        onNext = { view?.render(it) }
                ).addTo(disposables)

        // Tip jar owner updates come from a coroutine flow turned into a Flowable, and each update
        // refreshes the matching pinned tip jar row.
        TipJarModule.tipJarService().getTipJarOwnerUpdates().asFlowable()
            .observeOn(mainThread())
            .observeOn(mainThread())
            .map { tipJarUpdate ->
                updateActivitiesWithTipJar(tipJarUpdate)
            }
            .subscribeWithErrorLog(
                onNext = { view?.render(it) }
            ).addTo(disposables)
    }

    /**
     * Replaces the first pinned tip jar row with the same tipJarId by a copy that carries the new
     * gold and furniture state. With no match, the model is returned unchanged but the caller
     * still renders it.
     */
    private fun updateActivitiesWithTipJar(tipJarOwnerUpdate: TipJarOwnerUpdate): ActivityScreenViewModel {
        val index = viewModel.activities.indexOfFirst {
            it is PinnedTipJarClaimViewModel
                    && it.tipJarClaimModel.tipJarId == tipJarOwnerUpdate.tipJarId
        }

        if (index != -1) {
            val currentModel = viewModel.activities[index] as PinnedTipJarClaimViewModel
            viewModel.activities[index] = currentModel.copy(
                    tipJarClaimModel = currentModel.tipJarClaimModel.copy(
                            goldEarned = tipJarOwnerUpdate.currencyCollected.toBridge(),
                            furnitureRenderState = tipJarOwnerUpdate.furnitureRenderState
                    )
            )
        }

        return viewModel
    }

    /**
     * Drops the first pinned claim row whose grabId matches, and an unknown id leaves the list as
     * it is.
     */
    private fun removeGrabClaimActivity(grabId: String): ActivityScreenViewModel {
        val index = viewModel.activities.indexOfFirst {
            it is PinnedUserGrabClaimViewModel && it.grabId == grabId
        }
        if (index != -1) {
            viewModel.activities.removeAt(index)
        }

        return viewModel
    }

    /**
     * Only GrabClaimable notifications change the list; every other type returns the model
     * unchanged.
     */
    private fun updateExistingViewModel(notification: UserGrabNotification): ActivityScreenViewModel {
        if (notification.type == UserGrabOwnerNotificationType.GrabClaimable) {
            val index = viewModel.activities.indexOfFirst {
                it is PinnedUserGrabClaimViewModel
                        && it.grabId == notification.grabId.value
            }
            // When no row matches, index is -1 and getOrNull(-1) yields null, so the mapper gets
            // no existing row to update.
            val viewModelToUpdate = activityViewModelMapper.updateGrabClaimViewModel(
                userGrabNotification = notification,
                pinnedGrabClaimViewModel = viewModel.activities.getOrNull(index) as? PinnedUserGrabClaimViewModel
            )

            // A claim not listed yet goes to the top
            if (index == -1) {
                viewModel.activities.add(
                    0, viewModelToUpdate
                )
            } else {
                viewModel.activities[index] = viewModelToUpdate
            }
        }
        return viewModel
    }

    /**
     * Loads the next page and merges it into the current model through the mapper.
     */
    override fun fetchAdditionalActivities() {
        // Skips the call while a request is pending or once the oldest activity has been reached.
        if (fetchedEnd || isLoading) return

        fetchingData()
        // With lastPageFetched at 0, this requests page 1.
        val currentPage = lastPageFetched + 1
        inboxBridge.fetchActivityWithPage(currentPage)
            .subscribeOn(backgroundScheduler)
            .observeOn(mainThreadScheduler)
            .map {
                activityViewModelMapper.updateViewModel(
                        it.activities,
                        it.pinnedActivities,
                        viewModel
                )
            }
            .subscribe(::onMoreActivitiesFetched, ::onActivityFetchError)
            .addTo(disposables)
        // Runs right after subscribing, so the counter moves to 1 before any response and stays
        // there even if the request fails.
        lastPageFetched = currentPage
    }

    /**
     * Stores the merged model and records whether the oldest activity was reached, which stops
     * further paging.
     */
    @VisibleForTesting internal fun onMoreActivitiesFetched(viewModel: ActivityScreenViewModel) {
        fetchedEnd = viewModel.fetchedOldestActivity
        this.viewModel = viewModel
        view?.render(this.viewModel)
        dataFetched()
    }

    /**
     * Replaces the model with a first-page result and leaves fetchedEnd as it was.
     */
    @VisibleForTesting internal fun onActivityFetched(viewModel: ActivityScreenViewModel) {
        this.viewModel = viewModel
        view?.render(this.viewModel)
        dataFetched()
    }

    /**
     * Errors from either fetch only clear the loading state, and the previous model stays on
     * screen.
     */
    @VisibleForTesting internal fun onActivityFetchError(error: Throwable) {
        error.printStackTrace()
        dataFetched()
    }

    /**
     * Opens a screen chosen by the row's type, and any other type does nothing.
     */
    override fun onActivityClicked(activityViewModel: ActivityViewModel) {
        when (activityViewModel) {
            is PostActivityViewModel -> view?.navigateToPost(activityViewModel.postModel)
            is FollowRequestViewModel -> view?.navigateToUser(activityViewModel.activityModel.user)
            is GrabActivityViewModel -> view?.navigateToRoom(activityViewModel.room)
            is PinnedUserGrabClaimViewModel -> view?.navigateToRoom(activityViewModel.room)
            is PinnedTipJarClaimViewModel -> view?.navigateToRoomWithTipJar(activityViewModel.tipJarClaimModel)
            else -> {}
        }
    }

    /**
     * Maps each action to one bridge call; FOLLOW and UNFOLLOW differ only in the flag sent.
     */
    override fun onFollowRequestClicked(
        followRequestViewModel: FollowRequestViewModel,
        action: FollowUserAction
    ) {
        when (action) {
            FollowUserAction.FOLLOW -> sendFollowRequest(followRequestViewModel, true)
            FollowUserAction.UNFOLLOW -> sendFollowRequest(followRequestViewModel, false)
            FollowUserAction.ACCEPT -> acceptFollowRequest(followRequestViewModel)
            FollowUserAction.DENY -> denyFollowRequest(followRequestViewModel)
        }
    }

    private fun sendFollowRequest(model: FollowRequestViewModel, follow: Boolean) {
        feedBridge.followUser(model.activityModel.user.userId, follow)
                .observeOn(this.mainThreadScheduler)
                .subscribe(
                        { onFollowRequestSent(it, model, follow) },
                        ::onFollowRequestSendError
                ).addTo(disposables)
    }

    /**
     * Copies the row with isFollowing set to the requested flag, sends a relationship event built
     * from the returned status, then updates the view.
     */
    private fun onFollowRequestSent(status: Int, model: FollowRequestViewModel, follow: Boolean) {
        val newModel = model.copy(activityModel = model.activityModel.copy(isFollowing = follow))

        analytics.send(
            ProfileTracking.ChangedRelationship(
                userId = model.activityModel.user.userId,
                newStatus = ProfileTracking.followOutcomeToFollowStatus(true, status)
            )
        )

        view?.updateFollowRequest(newModel)
    }

    @VisibleForTesting internal fun onFollowRequestSendError(error: Throwable) {
        error.printStackTrace()

    }

    /**
     * The row disappears from the view before the server answers.
     */
    private fun acceptFollowRequest(model: FollowRequestViewModel) {
        view?.removeFollowRequest(model)

        feedBridge.respondToFollowRequest(model.activityModel.user.userId, true)
                .observeOn(this.mainThreadScheduler)
                .subscribe({ onRespondToFollowRequest(model) }, { error ->
                    view?.render(viewModel)
                    // On failure the stored model is rendered again; the earlier removal touched
                    // only the view, so this redraws the list from the presenter's copy.
                    onRespondToFollowRequestError(error)
                })
                .addTo(disposables)
    }

    /**
     * Serves both accept and deny; for accept, the row was already removed once.
     */
    private fun onRespondToFollowRequest(model: FollowRequestViewModel) {
        view?.removeFollowRequest(model)
    }

    @VisibleForTesting internal fun onRespondToFollowRequestError(error: Throwable) {
        error.printStackTrace()

    }

    /**
     * Unlike accept, the row stays until the server confirms.
     */
    private fun denyFollowRequest(model: FollowRequestViewModel) {
        feedBridge.respondToFollowRequest(model.activityModel.user.userId, false)
                .observeOn(this.mainThreadScheduler)
                .subscribe({ onRespondToFollowRequest(model) }, ::onRespondToFollowRequestError)
                .addTo(disposables)
    }

    /**
     * Clears the paging state so that a list which reached its end can page again after reloading
     * page 0.
     */
    override fun refresh() {
        lastPageFetched = 0
        fetchedEnd = false
        fetchInitialData()
    }

    /**
     * Shows the loading state, paired with dataFetched, which runs on both success and error.
     */
    private fun fetchingData() {
        isLoading = true
        view?.fetchingData(isLoading)
    }

    private fun dataFetched() {
        isLoading = false
        view?.fetchingData(isLoading)
    }

    /**
     * Runs the suspending search on io and renders the result on the main thread.
     */
    override fun fetchUserSuggestions() {
        rxSingle {
            searchBridge.searchUsers(null, 0)
        }.map { userSuggestions ->
            createSuggestionsViewModel(userSuggestions)
        }.subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWithErrorLog(
                        onNext = {
                            view?.renderSuggestions(it)
                        }
                ).addTo(disposables)
    }

    /**
     * Builds a header followed by one row per suggested user, each carrying that user's posts as
     * explore items; three users give four entries.
     */
    private fun createSuggestionsViewModel(userSuggestions: SearchUsersResult): List<UserSuggestionBaseViewModel> {
        // No suggested users means no header either.
        if (userSuggestions.suggested.isEmpty()) return listOf()

        return mutableListOf<UserSuggestionBaseViewModel>().apply {
            add(UserSuggestionHeaderViewModel("Suggestions"))
            userSuggestions.suggested.forEach { suggestedUser ->
                add(
                        UserSuggestionViewModel(
                                userSuggestionModel = suggestedUser,
                                posts = suggestedUser.posts.map {
                                    FeedExploreItem.PostItem(it)
                                }
                        )
                )
            }
        }
    }

    /**
     * Reads the current room address and asks the bridge to change room when its identifier
     * differs from the target, which includes having no current room; otherwise it only opens the
     * room tab.
     */
    override fun changeRoom(roomAddressModel: RoomAddressModel) {
        // getOptional wraps the possibly absent address so that it can pass through the Single.
        rxSingle { getOptional(roomBridge.getCurrentRoomAddress()) }
            .observeOn(mainThread())
            .subscribeWithErrorLog { currentRoom ->
                if (currentRoom.getValue()?.identifier != roomAddressModel.identifier) {
                    RoomBridge.changeRoom(
                        roomAddressModel
                    )
                } else {
                    // The user is already in that room, so only the room tab is pushed, with goals
                    // not opened.
                    router.push(RoomTabAppRoute(openGoals = false))
                }
            }.addTo(disposables)
    }
}
