/*
 * Runs the gacha screen's logic by loading and claiming through the shop bridge and checking funds
 * through the local user bridge. Both network flows attach the current event boost to each reward
 * item on the IO scheduler, then switch to the main thread to call the view. Each subscription is
 * added to the base class's disposables. The spin requests check affordability synchronously
 * before asking the view to spin.
 */
package com.valritix.android.featureshop.gacha

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.shop.model.GachaModel
import com.hr.models.Currency
import com.hr.models.Price
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class GachaPresenter constructor(
        private val shopBridge: ShopBridge,
        private val localUserBridge: LocalUserBridge,
        private val eventBridge: EventBridge
) : BasePresenter<GachaContract.View>(), GachaContract.Presenter {

    override fun fetchGacha(gachaId: String) {
        // observeOn moves the boost mapping below it onto the IO scheduler, away from the thread
        // the bridge emits on.
        shopBridge.fetchGacha(gachaId)
                .observeOn(Schedulers.io())
                .map { gachaModel ->
                    // Apply the current event boost to every reward
                    gachaModel.rewards.forEach {
                        it.boost = eventBridge.boostForDescriptorId(it.gameItemId)
                    }
                    gachaModel.kompuRewards.forEach {
                        it.boost = eventBridge.boostForDescriptorId(it.gameItemId)
                    }
                    gachaModel
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { gachaModel ->
                    view?.renderGacha(gachaModel)
                }
                .addTo(disposables)
    }


    override fun onGachaSpinRequest(gachaModel: GachaModel, free: Boolean) {
        if (!free) {
            // rxSingle runs the suspending affordability check and blockingGet blocks the calling
            // thread until it returns. A missing cost counts as unaffordable.
            val canAfford = rxSingle {
                gachaModel.cost?.let { localUserBridge.canAfford(it.toPrice()) } ?: false
            }.blockingGet()
            if (!canAfford) {
                // Gold is the fallback currency when the cost or its type is null.
                view?.routeToShop(gachaModel.cost?.type?.toCurrency() ?: Currency.Gold)
                return
            }
        }
        view?.spinGacha(gachaModel, free)
    }

    override fun claimKompuGacha(gachaId: String) {
        shopBridge.claimKompuGacha(gachaId)
                .observeOn(Schedulers.io())
                .map { gachaModel ->
                    gachaModel.kompuRewards.forEach {
                        it.boost = eventBridge.boostForDescriptorId(it.gameItemId)
                    }
                    gachaModel
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { gachaModel ->
                    view?.kompuGachaClaimed(gachaModel)
                }
                .addTo(disposables)
    }

    override fun onMultipleGachaSpinRequest(gachaModel: GachaModel, spinCount: Int) {
        val canAfford = rxSingle {
            // The single-spin price is multiplied by the count, so a cost of 100 with a spinCount
            // of 10 is checked as 1000 of the same currency. A null cost gives false.
            gachaModel.cost?.let { localUserBridge.canAfford(Price(it.amount * spinCount, it.type.toCurrency())) } ?: false
        }.blockingGet()
        // Unlike a single spin, an unaffordable multiple spin leaves the view untouched and does
        // not route to the shop.
        if (canAfford) view?.spinGacha(gachaModel, false, spinCount)
    }
}
