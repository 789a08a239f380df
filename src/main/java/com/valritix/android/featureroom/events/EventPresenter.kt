/*
 * Feeds an EventContract.View the lucky-token count and the active event's info, both read through
 * EventBridge. fetchInitialData renders the wallet, then chains the active event id into
 * fetchEventInfo, subscribed on the io scheduler and rendered on the main thread.
 * subscribeToEvents re-reads the wallet on every NotificationBridge update. A null wallet shows as
 * zero, and each subscription joins the inherited disposables.
 */
package com.valritix.android.featureroom.events

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class EventPresenter(
    private val eventBridge: EventBridge
) : BaseEventPresenter<EventContract.View>(eventBridge), EventContract.Presenter {

    override fun subscribeToEvents() {
        // Subscribe to data change events
        NotificationBridge.eventWalletUpdatedObservable
            .map { eventBridge.getEventWallet() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { luckyTokenBoostWallet ->
                view?.renderEventWallet(luckyTokenBoostWallet?.luckyTokens ?: 0)
            }
            .addTo(disposables)
    }

    override fun fetchInitialData() {
        // Read synchronously, so the count shows before the event info request returns.
        val eventWallet = eventBridge.getEventWallet()
        view?.renderEventWallet(eventWallet?.luckyTokens ?: 0)

        eventBridge.activeEventId()
            .flatMap { activeEventId ->
                eventBridge.fetchEventInfo(activeEventId)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { eventInfo ->
                view?.renderEventInfoModel(eventInfo)
            }
            .addTo(disposables)
    }
}
