/*
 * Loads a crew profile for the view and reloads it whenever the crew module signals a member count
 * change. fetchCrew stores the requested id, and the signal subscription set up in
 * subscribeToEvents reuses it. Both subscriptions deliver on the main thread and are added to the
 * shared disposables.
 */
package com.valritix.android.featurecrew.members

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.hr.ui.crew.CrewModule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.asFlowable

class CrewMembersPresenter constructor(
    private val localUserBridge: LocalUserBridge,
    private val crewBridge: CrewBridge
) : BasePresenter<CrewMembersContract.View>(),
    CrewMembersContract.Presenter {

    /**
     * Last id passed to fetchCrew; while null, member count signals trigger no reload.
     */
    private var crewId: String? = null

    override fun subscribeToEvents() {
        super.subscribeToEvents()

        CrewModule.crewMemberCountUpdateSignal()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                crewId?.let {
                    fetchCrew(it)
                }
            }
            .addTo(disposables)
    }

    override fun fetchCrew(crewId: String) {
        this.crewId = crewId

        crewBridge.getCrewProfile(crewId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.onCrewFetched(it)
            }
            .addTo(disposables)
    }
}
