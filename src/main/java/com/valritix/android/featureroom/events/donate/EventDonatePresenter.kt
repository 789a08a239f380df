package com.valritix.android.featureroom.events.donate

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featureroom.events.BaseEventPresenter
import com.valritix.android.jmodel.event.model.DonateTrackType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo

class EventDonatePresenter(
    private val eventBridge: EventBridge,
    private val donateCoordinator: DonateCoordinator
) : BaseEventPresenter<EventDonateContract.View>(eventBridge), EventDonateContract.Presenter {

    /**
     * The first two are the event's helper collectibles, the third the one the order asks for.
     */
    override fun fetchCollectibles(collectibleId: String) {
        Singles.zip(eventBridge.collectibles(), eventBridge.collectibleWithId(collectibleId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { (helpers, ordered) ->
                if (helpers.size >= 2) view?.renderCollectibles(helpers[0], helpers[1], ordered)
            }
            .addTo(disposables)
    }

    override fun donate(donateTrackType: DonateTrackType, collectibleId: Int) {
        donateCoordinator.donate(donateTrackType.ordinal, collectibleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                { view?.onDonateResult(it) },
                { view?.requestRefresh() }
            )
            .addTo(disposables)
    }
}
