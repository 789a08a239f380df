package com.valritix.android.featureroom.events.prank

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.event.PrankCoordinator
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featureroom.events.BaseEventPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class EventPrankPresenter(
    private val eventBridge: EventBridge,
    private val prankCoordinator: PrankCoordinator
) : BaseEventPresenter<EventPrankContract.View>(eventBridge), EventPrankContract.Presenter {

    override fun fetchCollectibles() {
        eventBridge.collectibles()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                if (it.size >= 2) view?.renderCollectibles(it[0], it[1])
            }
            .addTo(disposables)
    }

    override fun prank(userId: String, itemIndex: Int) {
        prankCoordinator.prank(userId, itemIndex)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.onPrankCompleted(it) }
            .addTo(disposables)
    }

    override fun getStageIx(): Int = prankCoordinator.stageIx().blockingGet()

    override fun getBaseTicketReward(ix: Int): Int = prankCoordinator.baseTicketRewardForStage(ix).blockingGet()

    override fun getPrankActionImageUrl(): String = prankCoordinator.prankActionImageUrl().blockingGet()

    override fun getNextPrankChance(): Int = prankCoordinator.nextPrankChance().blockingGet()

    /**
     * The streak bonus, while the streak has turned it on.
     */
    override fun getBonus(): Float =
        if (prankCoordinator.streakBonusActive().blockingGet()) prankCoordinator.currentStreakBonus().blockingGet() else 0f
}
