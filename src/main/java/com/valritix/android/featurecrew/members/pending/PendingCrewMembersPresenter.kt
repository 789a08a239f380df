/*
 * Shows the crew's pending join requests and answers each one by setting the requester's rank,
 * Member to accept and None to refuse. Results reach the view on the main thread, every
 * subscription joins the shared disposables, and a refresh repeats the load.
 */
package com.valritix.android.featurecrew.members.pending

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.crew.model.CrewRankModel
import com.valritix.android.jmodel.user.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import com.valritix.android.bridge.mapper.toCrewRank
import kotlinx.coroutines.rx2.rxSingle

class PendingCrewMembersPresenter(private val crewBridge: CrewBridge) : BasePresenter<PendingCrewMembersContract.View>(), PendingCrewMembersContract.Presenter {

    override fun fetchInitialData() {
        rxSingle { crewBridge.fetchCrewJoinRequests() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { pendingJoinRequests ->
                    view?.renderPendingRequests(pendingJoinRequests)
                }
                .addTo(disposables)
    }

    override fun respondToPendingRequest(userModel: UserModel, accepted: Boolean) {
        val newRank = if (accepted) CrewRankModel.CrewRank_Member else CrewRankModel.CrewRank_None
        // Unlike the member list, nothing here maps a failure to a value, so the view hears back
        // only when the rank update succeeds.
        rxSingle { crewBridge.updateCrewMemberRank(userModel.userId, newRank.toCrewRank()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    // accepted is passed back so the view knows which answer took effect for this
                    // user.
                    view?.memberRankChanged(userModel, accepted)
                }
                .addTo(disposables)
    }

    override fun checkForUpdates() {
        fetchInitialData()
    }
}
