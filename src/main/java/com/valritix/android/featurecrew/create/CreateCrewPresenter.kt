/*
 * Sends a crew edit to CrewBridge and reports success back to the view. The flag goes through
 * toBridge, and results are observed on the main thread. Each subscription joins the base
 * presenter's disposables.
 */
package com.valritix.android.featurecrew.create

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.crew.model.toBridge
import com.hr.analytics.Analytics
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.CrewProfile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class CreateCrewPresenter(
        private val crewBridge: CrewBridge,
        private val analytics: Analytics
) : BasePresenter<CreateCrewContract.View>(), CreateCrewContract.Presenter {

    override fun updateCrew(crew: CrewProfile?, name: String, bio: String, isOpen: Boolean, flag: CrewFlag) {
        crewBridge.updateCrew(name, bio, flag.toBridge(), isOpen)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    // The safe call skips the callback when no view is attached.
                    view?.crewUpdated(it)
                }
                .addTo(disposables)
    }
}
