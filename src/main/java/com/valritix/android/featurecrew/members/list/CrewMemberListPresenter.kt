/*
 * Loads a crew's members together with the crew profile and hands both to the view, and changes a
 * member's rank, reporting success or failure. setCrewId must be called first; each request
 * delivers on the main thread and is added to the shared disposables, and a refresh repeats the
 * initial load.
 */
package com.valritix.android.featurecrew.members.list

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.crew.model.CrewMemberModel
import com.valritix.android.jmodel.crew.model.CrewPermission
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.valritix.android.jmodel.crew.model.CrewRankModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import com.valritix.android.bridge.mapper.toCrewRank
import com.hr.models.crew.CrewMember
import kotlinx.coroutines.rx2.rxSingle

class CrewMemberListPresenter(private val crewBridge: CrewBridge, localUserBridge: LocalUserBridge) : BasePresenter<CrewMemberListContract.View>(), CrewMemberListContract.Presenter {

    private lateinit var crewId: String

    override fun setCrewId(crewId: String) {
        this.crewId = crewId
    }

    /**
     * Each permission number in the profile is used as an index into CrewPermission.values(), so
     * it follows the enum's declaration order, and repeated numbers collapse in the set.
     */
    override fun fetchInitialData() {
        // zip emits only once both requests succeed, so the view always gets members and profile
        // together; a failure in either goes to the error handler and nothing is rendered.
        Single.zip(
                rxSingle { crewBridge.fetchCrewMembers(crewId) },
                crewBridge.getCrewProfile(crewId),
                BiFunction<List<CrewMember>, CrewProfileModel, Pair<List<CrewMember>, CrewProfileModel>> { members, profile -> Pair(members, profile) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    (crewMembers, profile) ->
                    view?.renderCrewMembers(crewMembers, profile.rankModel, profile.permissions.map { CrewPermission.values()[it] }.toSet())
                }
                .addTo(disposables)
    }

    override fun updateUserRank(crewMemberModel: CrewMemberModel, newRankModel: CrewRankModel) {
        // The trailing true turns a completed call into true and onErrorReturnItem turns any
        // failure into false, so the subscriber always receives a value.
        rxSingle { crewBridge.updateCrewMemberRank(crewMemberModel.user.userId, newRankModel.toCrewRank()); true }
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    // A false result means the request failed or was refused, and the view is
                    // told of it.
                    if (it) {
                        // The passed-in member is left unchanged; only a copy carrying the new
                        // rank reaches the view.
                        crewMemberModel.copy(rank = newRankModel).let {
                            view?.userRankUpdated(it)
                        }
                    } else {
                        view?.userRankUpdateFailed()
                    }
                }
                .addTo(disposables)

    }

    override fun checkForUpdates() {
        fetchInitialData()
    }
}
