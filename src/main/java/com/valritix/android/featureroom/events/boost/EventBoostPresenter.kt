/*
 * Backs the event boost screen by reading the event wallet, running two kinds of LTB upgrade and
 * loading boost item lists for the judge and model views. Each asynchronous result is moved to the
 * Android main thread before it reaches the view. Every subscription is added to the inherited
 * disposables. After an upgrade succeeds, the wallet is read again from the bridge, passed to the
 * view with the result, and the upgrade is then tracked.
 */
package com.valritix.android.featureroom.events.boost

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.event.StyleCoordinator
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.featureroom.events.BaseEventPresenter
import com.valritix.android.jmodel.event.model.EventWalletModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.analytics.EventTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import org.cocos2dx.lib.R

class EventBoostPresenter(private val eventBridge: EventBridge,
                          private val styleCoordinator: StyleCoordinator,
                          private val eventTracker: EventTracker,
                          private val resourceUtils: ResourceUtils): BaseEventPresenter<EventBoostContract.View>(eventBridge), EventBoostContract.Presenter {

    override fun fetchInitialData() {
        // When the bridge returns no wallet, nothing is sent to the view.
        eventBridge.getEventWallet()?.run {
            view?.eventWalletFetched(this)
        }
    }

    override fun upgradeEntryLTB(themeIx: Int, numUpgrades: Int) {
        styleCoordinator.incrementEntryLTB(themeIx, numUpgrades)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // The EMPTY fallback means the view always gets a non-null wallet; tracking runs
                // only on success, with true marking this entry path.
                view?.onEntryLTBIncremented(it, eventBridge.getEventWallet() ?: EventWalletModel.EMPTY)
                eventTracker.upgradedLtb(true, numUpgrades, themeIx)
            }
            .addTo(disposables)
    }

    override fun upgradeLTB(themeIx: Int, numUpgrades: Int) {
        eventBridge.incrementLTB(themeIx, numUpgrades)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.onLTBIncremented(it, eventBridge.getEventWallet() ?: EventWalletModel.EMPTY)
                eventTracker.upgradedLtb(false, numUpgrades, themeIx)
            }
            .addTo(disposables)
    }

    override fun fetchJudgeBoostItems(eventId: Int) {
        // zip waits for both queries, and if either fails, no list reaches the view. The
        // false-flag result becomes the first section and the true-flag result the headed second
        // section.
        Singles.zip(
            eventBridge.boostItems(eventId, false),
            eventBridge.boostItems(eventId, true)
        ).map { items ->
            createDisplayItems(items.first, items.second)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.onJudgeBoostItemsFetched(it)
            }
            .addTo(disposables)
    }

    // Regular items first; lucky gacha items follow under a description header when present.
    private fun createDisplayItems(first: Array<GameItemModel>, second: Array<GameItemModel>): MutableList<EventBoostDisplayItem> {
        val displayItems = mutableListOf<EventBoostDisplayItem>()
        displayItems.addAll(first.map { EventBoostDisplayItem.EventBoostItem(it) })
        // Example: 2 regular and 3 lucky items give 6 entries (2 items, the header, then 3 items);
        // with no lucky items the header is left out and only the 2 remain.
        if(second.isNotEmpty()) {
            displayItems.add(
                EventBoostDisplayItem.EventBoostDescription(
                    resourceUtils.getString(
                        R.string.lucky_gacha_items_info
                    )
                )
            )
            displayItems.addAll(second.map { EventBoostDisplayItem.EventBoostItem(it) })
        }
        return displayItems
    }

    /**
     * This uses the same pipeline as the judge fetch; only the view callback differs.
     */
    override fun fetchModelBoostItems(eventId: Int) {
        Singles.zip(
            eventBridge.boostItems(eventId, false),
            eventBridge.boostItems(eventId, true)
        ).map { items ->
            createDisplayItems(items.first, items.second)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.onModelBoostItemsFetched(it)
            }
            .addTo(disposables)
    }
}
