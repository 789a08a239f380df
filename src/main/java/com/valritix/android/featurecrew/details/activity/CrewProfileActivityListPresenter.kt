/*
 * Loads the first page of crew activities through the bridge and passes the result to the attached
 * view on the main thread. The subscription is added to the presenter's disposables.
 */
package com.valritix.android.featurecrew.details.activity

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class CrewProfileActivityListPresenter(
    private val crewBridge: CrewBridge
) : BasePresenter<CrewProfileActivityListContract.View>(), CrewProfileActivityListContract.Presenter {
    override fun fetchInitialData() {
        crewBridge
            .fetchCrewActivities(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.renderActivity(it) }
            .addTo(disposables)
    }
}
