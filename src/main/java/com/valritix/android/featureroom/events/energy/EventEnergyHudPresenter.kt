package com.valritix.android.featureroom.events.energy

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featureroom.events.BaseEventPresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class EventEnergyHudPresenter(
    private val eventBridge: EventBridge,
    private val gameBridge: GameBridge
) : BaseEventPresenter<EventEnergyHudContract.View>(eventBridge), EventEnergyHudContract.Presenter {

    override fun fetchInitialData() {
        Single.fromCallable {
            val startsAt = startsAt()
            val endsAt = endsAt()
            val now = System.currentTimeMillis() / 1000
            val partyTimeExpiresAt = eventBridge.partyTimeExpiresAt().blockingGet()
            EventHudData(
                shouldShowHud = endsAt > 0 && System.currentTimeMillis() in startsAt..endsAt,
                areEventsLocked = gameBridge.isTutorialActive(),
                startsAt = startsAt,
                endsAt = endsAt,
                imageUrl = runCatching { eventBridge.hudButtonImageUrl().blockingGet() }.getOrDefault(""),
                isPartyTimeActive = partyTimeExpiresAt > now,
                partyTimeBonus = partyTimeBonus(),
                partyTimeExpiresAt = partyTimeExpiresAt
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.renderHud(it) }
            .addTo(disposables)
    }

    override fun subscribeToEvents() {
        NotificationBridge.eventWalletUpdatedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { fetchEventWallet() }
            .addTo(disposables)
    }

    override fun fetchEventWallet() {
        eventBridge.getEventWalletSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.renderEnergy(it.energyModel) }
            .addTo(disposables)
    }

    /**
     * The event's start and end are epoch milliseconds, party time's end the bridge's epoch seconds.
     */
    data class EventHudData(
        val shouldShowHud: Boolean,
        val areEventsLocked: Boolean,
        val startsAt: Long,
        val endsAt: Long,
        val imageUrl: String,
        val isPartyTimeActive: Boolean,
        val partyTimeBonus: Float,
        val partyTimeExpiresAt: Long
    )
}
