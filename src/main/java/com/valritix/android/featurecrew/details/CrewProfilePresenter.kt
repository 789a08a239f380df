/*
 * Loads and changes a crew profile through the crew, local-user and inbox bridges, and combines
 * their Rx and coroutine results into render data for the view. setCrewId must be called before
 * fetchInitialData or any join, because crewId is lateinit. Each chain moves to the main thread
 * before it touches the view, and each subscription is added to disposables.
 */
package com.valritix.android.featurecrew.details

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecrew.CrewUtils
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.valritix.android.jmodel.crew.model.CrewRankModel
import com.hr.analytics.Analytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class CrewProfilePresenter(
    private val crewBridge: CrewBridge,
    private val localUserBridge: LocalUserBridge,
    private val inboxBridge: InboxBridge,
    analytics: Analytics
) : BasePresenter<CrewProfileContract.View>(), CrewProfileContract.Presenter {

    /**
     * Reading this before setCrewId throws UninitializedPropertyAccessException.
     */
    private lateinit var crewId: String

    override fun setCrewId(crewId: String) {
        this.crewId = crewId
    }

    override fun fetchInitialData() {
        // The active crew is fetched first so that isLocal can compare it with crewId; for
        // example, active crew "a" and crewId "a" give isLocal true.
        localUserBridge.getActiveCrew().flatMap { crewModel ->
            val isLocal = crewModel.crewId == crewId
            // The chat id falls back to an empty string when the inbox has no conversation for
            // this crew.
            crewBridge.getCrewProfile(crewId).flatMap { crewProfileModel ->
                rxSingle { inboxBridge.findCrewConversation(crewId)?.id?.value.orEmpty() }.map { crewChatId ->
                    CrewProfileContract.CrewProfileRenderData(isLocal, crewProfileModel, crewChatId)
                }
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.renderCrewProfile(it)
            }
            .addTo(disposables)
    }

    override fun crewActionClicked(crewProfile: CrewProfileModel) {
        // 1: edit, 2: join as member, 3: request to join
        when (val state = CrewUtils.crewActionButtonState(crewProfile)) {
            // States outside 1 to 3 match no branch, so the click is ignored.
            1 -> {
                editCrew(crewProfile)
            }
            2, 3 -> {
                joinCrew(crewProfile, state)
            }
        }
    }

    private fun editCrew(crewProfile: CrewProfileModel) {
        view?.editCrew(crewProfile)
    }

    override fun leaveCrew() {
        crewBridge.leaveCrew().observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.crewLeft(it)
            }.addTo(disposables)
    }

    override fun disbandCrew() {
        crewBridge.disbandCrew().observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.crewDisbanded()
            }.addTo(disposables)
    }

    private fun joinCrew(crewProfile: CrewProfileModel, crewActionButtonState: Int) {
        // The rank is changed locally and not refetched: state 2 gives CrewRank_Member, state 3
        // gives CrewRank_Requested, and any other state keeps the current rank.
        val updatedCrewProfile = crewProfile.copy(
            rankModel = when (crewActionButtonState) {
                2 -> CrewRankModel.CrewRank_Member
                3 -> CrewRankModel.CrewRank_Requested
                else -> crewProfile.rankModel
            }
        )
        // andThen reads the active crew only after joinCrew completes, so isLocal reflects the
        // crew the user is in after joining. The conversation lookup is the zip's second source,
        // and a failure in either source fails the whole chain.
        Singles.zip(
            rxCompletable { crewBridge.joinCrew(crewProfile.crew.crewId) }.andThen(
                localUserBridge.getActiveCrew().map {
                    Pair(updatedCrewProfile, it)
                }
            ),
            rxSingle { inboxBridge.findCrewConversation(crewProfile.crew.crewId)?.id?.value.orEmpty() }
        ) { t1, t2 ->
            CrewProfileContract.CrewProfileRenderData(
                t1.second.crewId == t1.first.crew.crewId,
                updatedCrewProfile,
                t2
            )
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { data ->
                view?.crewProfileUpdated(
                    CrewProfileContract.CrewProfileRenderData(
                        data.isLocal,
                        data.crewProfileModel,
                        data.crewChatId
                    )
                )
            }.addTo(disposables)
    }

}
