/*
 * Loads two energy-refill collectibles by fixed id and spends a chosen one to refill energy,
 * handing each result to the attached view on the main thread. Each subscription is added to the
 * inherited disposables, and view calls use a safe call, so a result that arrives with no view
 * attached is skipped.
 */
package com.valritix.android.featureroom.events.energy

import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.hr.analytics.EventTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class LowEnergyPresenter(
    private val eventBridge: EventBridge,
    private val eventTracker: EventTracker
) : BasePresenter<LowEnergyContract.View>(), LowEnergyContract.Presenter {

    /**
     * The two lookups are separate subscriptions, so the max and small refills may render in
     * either order, and a failure in one does not stop the other.
     */
    override fun fetchCollectibles() {
        eventBridge.collectibleWithId("energy_refill_max")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.renderMaxEnergy(it)
            }.addTo(disposables)

        eventBridge.collectibleWithId("energy_refill_small")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.renderSmallEnergy(it)
            }.addTo(disposables)
    }

    /**
     * Only the collectible's id is sent, and onEnergyRefilled carries no data, so the view must
     * refresh whatever it shows on its own.
     */
    override fun refillEnergy(collectible: CollectibleModel) {
        eventBridge.refillEnergy(collectible.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.onEnergyRefilled()
            }.addTo(disposables)
    }

}
