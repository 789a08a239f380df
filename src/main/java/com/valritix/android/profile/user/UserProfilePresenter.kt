/*
 * Loads one user's profile through the bridges and renders it section by section on the attached
 * view. fetchUserProfile stores the request, works out whether it targets the local user, and only
 * then has getUserProfile fetch on the io scheduler and hand the result to onProfileFetched on the
 * main thread. The fields profileModel, isDisplayingLocalUser and request carry state between
 * these steps and the later user actions. Feature-configuration updates replay the last request,
 * and actions such as edit, invite or pose changes do nothing until a profile has been cached.
 */
package com.valritix.android.profile.user

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.crew.model.CrewRankModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.hr.models.LocalUserProfileRequest
import com.hr.models.Pose
import com.hr.models.UserIdUserProfileRequest
import com.hr.models.UserProfileRequest
import com.hr.models.UsernameUserProfileRequest
import com.hr.ui.startergoals.UserFeatureModule
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxSingle

class UserProfilePresenter(
    private val localUserBridge: LocalUserBridge,
    private val userBridge: UserBridge,
    private val crewBridge: CrewBridge
) : BasePresenter<UserProfileContract.View>(), UserProfileContract.Presenter {

    /**
     * Last profile rendered, replaced by every successful fetch or pose update; while it is null
     * every action method returns without effect.
     */
    private var profileModel: ProfileModel? = null
    /**
     * Stays null until the local-user check in fetchUserProfile completes; onProfileFetched
     * dereferences it with !!, so that check must finish before any profile is rendered.
     */
    private var isDisplayingLocalUser: Boolean? = null
    /**
     * Most recent request, kept so configuration updates can repeat it.
     */
    private var request: UserProfileRequest? = null

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        UserFeatureModule.userFeatureService.invoke().featureConfigurationUpdates
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // Updates that arrive before the first fetchUserProfile call trigger nothing,
                // because request is still null.
                request?.let { refresh(it) }
            }.addTo(disposables)
    }

    override fun fetchUserProfile(userProfileRequest: UserProfileRequest) {
        request = userProfileRequest
        view?.updateIsRefreshing(true)
        // Resolves the local user's identifier in the same form as the request, so the two can be
        // compared directly.
        val localUserRequest: Single<String> = when (userProfileRequest) {
            is UserIdUserProfileRequest -> rxSingle { localUserBridge.getLocalUserId() }
            is UsernameUserProfileRequest -> rxSingle { localUserBridge.getLocalUsername() }
            // A local request needs no lookup; the emitted value is ignored by the comparison
            // below.
            LocalUserProfileRequest -> Single.create<String> { it.onSuccess("") }
        }
        localUserRequest
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { id ->
                isDisplayingLocalUser = when (userProfileRequest) {
                    is UserIdUserProfileRequest -> id == userProfileRequest.userId.value
                    is UsernameUserProfileRequest -> id == userProfileRequest.username.value
                    // For example, a UserIdUserProfileRequest whose userId equals the local user's
                    // id also yields true, the same as a local request.
                    LocalUserProfileRequest -> true
                }
                // Fetching starts only here so that isDisplayingLocalUser is already set when
                // onProfileFetched reads it.
                getUserProfile(userProfileRequest)
            }
            .addTo(disposables)
    }

    private fun getUserProfile(request: UserProfileRequest) {
        // Wrapping the choice in flatMap delays the bridge call until subscription, so the fetch
        // itself runs on the io scheduler chosen below.
        Single.just(Unit).flatMap {
            when (request) {
                is UserIdUserProfileRequest -> userBridge.fetchUserProfileWithUserId(request.userId.value)
                is UsernameUserProfileRequest -> userBridge.fetchUserProfileWithUsername(request.username.value)
                // Resolves the local id first, then fetches by id.
                LocalUserProfileRequest ->
                    rxSingle { localUserBridge.getLocalUserId() }
                        .flatMap { userBridge.fetchUserProfileWithUserId(it) }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onProfileFetched, ::onError)
            .addTo(disposables)
    }

    /**
     * Called for fresh fetches and for pose updates; the online status is shown in both branches,
     * and crew data is shown at once for the local user and after a rank lookup for others.
     */
    private fun onProfileFetched(profileModel: ProfileModel) {
        this.profileModel = profileModel
        view?.showAvatar(profileModel)
        view?.showProfileInfo(
            profileModel,
            isDisplayingLocalUser!!
        )
        // When the profile hides its current room, the view receives RoomAddressModel.EMPTY
        // instead of the real room.
        val activeRoom = if (profileModel.hideCurrentRoom) {
            RoomAddressModel.EMPTY
        } else {
            profileModel.userStatus.activeRoom
        }
        val isSpectating = profileModel.userStatus.isSpectating

        if (isDisplayingLocalUser!!) {
            view?.showOnlineStatus(
                showOnlineIndicator = !profileModel.userStatus.user.hideOnlineStatus,
                isOnline = profileModel.userStatus.user.isOnline,
                lastOnlineIn = profileModel.userStatus.user.lastOnlineIn,
                activeRoom = activeRoom,
                isSpectating = isSpectating,
                profileModel = profileModel
            )

            // Users are never offered an invite to their own crew, so the invite flag is false
            // here.
            view?.showCrewData(
                profileModel.crew,
                isDisplayingLocalUser!!,
                false,
                profileModel
            )
        } else {
            view?.showOnlineStatus(
                showOnlineIndicator = !profileModel.userStatus.user.hideOnlineStatus,
                isOnline = profileModel.userStatus.user.isOnline,
                lastOnlineIn = profileModel.userStatus.user.lastOnlineIn,
                activeRoom = activeRoom,
                isSpectating = isSpectating,
                profileModel = profileModel
            )

            // Stays false unless the rank lookup below succeeds.
            var canInviteToCrew = false

            rxSingle {
                // A failing rank lookup turns into null, which makes the result false, so crew
                // data still appears, just without the invite option.
                val result = runCatching {
                    localUserBridge.getCrewRank()
                }.getOrNull()

                // Ranks that compare at or above CrewRank_Senior may invite; a missing rank never
                // does.
                result != null && result >= CrewRankModel.CrewRank_Senior
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    canInviteToCrew = it
                    view?.showCrewData(
                        profileModel.crew,
                        isDisplayingLocalUser!!,
                        canInviteToCrew,
                        profileModel
                    )
                }.addTo(disposables)
        }

        // The refreshing indicator is cleared once the sections are rendered; another user's crew
        // data may follow when the rank lookup completes.
        view?.updateIsRefreshing(false)
    }

    private fun onError(throwable: Throwable) {
        // Uses toString when the throwable has no message, so the view always receives some text.
        view?.showErrorMessage(throwable.message ?: throwable.toString())
        view?.updateIsRefreshing(false)
    }

    override fun editProfileRequested() {
        profileModel?.let { view?.openEditProfile(it) }
    }

    override fun showFriendsRequested() {
        profileModel?.let { view?.showFriendsScreen(it.userStatus.user.userId) }
    }

    override fun showFollowersRequested() {
        profileModel?.let { view?.showFollowersScreen(it.userStatus.user.userId) }
    }

    override fun showFollowingRequested() {
        profileModel?.let { view?.showFollowingScreen(it.userStatus.user.userId) }
    }

    override fun refreshConnections() {
        val model = profileModel ?: return

        // Fetches the cached user again by id; the new model replaces the cache but only the
        // connections section is redrawn.
        userBridge.fetchUserProfileWithUserId(model.userStatus.user.userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.profileModel = it
                view?.showConnections(it)
            }, ::onError).addTo(disposables)
    }

    override fun inviteToCrew() {
        val model = profileModel ?: return

        // Sends the invitation to the displayed user; the view is told only on success, and
        // failures are just logged.
        rxSingle { crewBridge.sendCrewInvitation(model.userStatus.user.userId) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.crewInviteSent()
            }.addTo(disposables)
    }

    override fun refresh(userProfileRequest: UserProfileRequest) {
        // Goes through fetchUserProfile, so a refresh also replaces the stored request.
        fetchUserProfile(userProfileRequest)
    }

    override fun poseUpdated(pose: Pose) {
        val model = profileModel ?: return

        // Resends the cached profile settings unchanged together with the new pose, then renders
        // the returned profile as a normal fetch would.
        localUserBridge.updateProfile(
            model.bio,
            model.hideNewsFeed,
            model.hideOnlineStatus,
            model.hideCurrentRoom,
            model.hideCountry,
            pose
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(::onProfileFetched)
            .addTo(disposables)
    }
}
