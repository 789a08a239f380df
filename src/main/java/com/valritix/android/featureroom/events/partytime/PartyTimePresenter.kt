/*
 * Loads the normal and gold whistle collectibles by fixed ids, and asks the event bridge to start
 * party time with a chosen one. Each result is delivered to the attached view on the main thread.
 * Every subscription goes into the shared `disposables`, so the view can clear them when it
 * closes. Because `view` is nullable, results that arrive after detach are dropped.
 */
package com.valritix.android.featureroom.events.partytime

import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.hr.analytics.EventTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class PartyTimePresenter constructor(private val eventBridge: EventBridge, private val eventTracker: EventTracker) :
    BasePresenter<PartyTimeWhistleContract.View>(), PartyTimeWhistleContract.Presenter {

    override fun fetchCollectibles() {
        // The two lookups run independently, so either whistle may render first, and one can fail
        // without affecting the other.
        eventBridge.collectibleWithId(STAGE_BONUS_TIME_GOLD_WHISTLE_ID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.renderGoldWhistle(it) }
            .addTo(disposables)

        eventBridge.collectibleWithId(STAGE_BONUS_TIME_WHISTLE_ID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.renderNormalWhistle(it) }
            .addTo(disposables)
    }

    override fun startPartyTime(collectible: CollectibleModel) {
        // Only the collectible's `id` is sent; the bridge decides whether party time can start.
        eventBridge.startPartyTime(collectible.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Success hands control back to the view, which closes itself; failure passes
                    // the throwable's message, possibly null, to `onError`.
                    view?.partyTimeStarted()
                },
                { view?.onError(it.message) }
            )
            .addTo(disposables)
    }

    companion object {
        /**
         * Id "_1" feeds `renderNormalWhistle` and "_2" feeds `renderGoldWhistle`.
         */
        private const val STAGE_BONUS_TIME_WHISTLE_ID = "stage_bonus_time_1"
        private const val STAGE_BONUS_TIME_GOLD_WHISTLE_ID = "stage_bonus_time_2"
    }
}
