/*
 * Serves the items screen: on an initial-data request it loads the event collectibles and passes
 * them on with the event wallet's lucky-token count, or null when there is no wallet. The
 * subscription joins the inherited disposables.
 */
package com.valritix.android.featureroom.events.info.items

import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class EventInfoItemsPresenter(
    private val eventBridge: EventBridge
) : BasePresenter<EventInfoItemsContract.View>(), EventInfoItemsContract.Presenter {
    override fun fetchInitialData() {
        eventBridge.collectibles()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // The wallet is read synchronously on each emission, so every collectibles update
                // carries the token count current at that moment.
                val eventWallet = eventBridge.getEventWallet()
                view?.renderCollectibles(it, eventWallet?.luckyTokens)
            }
            .addTo(disposables)
    }
}
