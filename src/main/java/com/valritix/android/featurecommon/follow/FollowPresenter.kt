/*
 * Sends a follow or unfollow request for one user, unblocking a blocked user first. On the main
 * thread it then logs the outcome to analytics and reports the resulting flags to the attached
 * view.
 */
package com.valritix.android.featurecommon.follow

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.AppModule
import com.hr.analytics.Analytics
import com.hr.analytics.ProfileTracking
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class FollowPresenter(
    private val feedBridge: FeedBridge,
    private val userBridge: UserBridge,
    private val analytics: Analytics
) : BasePresenter<FollowContract.View>(), FollowContract.Presenter {
    override fun changeFollowState(userStatusModel: UserStatusModel) {
        // Follows only when the user is neither followed nor pending, so a click while following
        // or while a request is pending sends false; for example, isFollowing false with a pending
        // request sends followUser(id, false).
        val isFollowing = !userStatusModel.isFollowing && !userStatusModel.isWaitingForRequest
        unblockUserIfNeeded(userStatusModel)
            .flatMap { feedBridge.followUser(userStatusModel.user.userId, isFollowing) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                analytics.send(ProfileTracking.ChangedRelationship(userStatusModel.user.userId, ProfileTracking.followOutcomeToFollowStatus(isFollowing, it)))
                // Outcome codes returned by the follow request
                when (it) {
                    // Codes 0 and 1 report the target state, 4 reports a pending request, and 2
                    // and 3 report not following, each keeping isFollower unchanged; any other
                    // code is only logged.
                    0,
                    1 -> view?.followStatusChanged(isFollowing, userStatusModel.isFollower, false)
                    4 -> view?.followStatusChanged(false, userStatusModel.isFollower, true)
                    2,
                    3 -> view?.followStatusChanged(false, userStatusModel.isFollower, false)
                    else -> AppModule.loggingService().logException(throwable = Throwable(message = "Follow request $isFollowing to user ${userStatusModel.user.userId} failed"))
                }
            }.addTo(disposables)
    }

    /**
     * The unblock call completes before followUser runs; if it fails, the chain errors and no
     * follow request is sent.
     */
    private fun unblockUserIfNeeded(model: UserStatusModel): Single<Boolean> {
        if (model.isBlocked) {
            return userBridge.blockUser(model.user.userId, false).map { true }
        }
        return Single.just(false)
    }
}
