/*
 * Loads crews from the crew bridge with a null argument and passes them to the attached view on
 * the main thread. The subscription is added to the presenter's disposables.
 */
package com.valritix.android.featurecrew.join

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class JoinCrewPresenter @Inject constructor(
    private val crewBridge: CrewBridge
) : BasePresenter<JoinCrewContract.View>(), JoinCrewContract.Presenter {

    override fun fetchInitialData() {
        crewBridge.searchCrews(null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // Skipped when no view is attached, so results that arrive late are dropped.
                getView()?.renderRecommendedCrews(it)
            }
            .addTo(disposables)
    }
}
