/*
 * Spins a gacha through the shop bridge and, on the main thread, stamps each regular and kompu
 * reward with its event boost before asking the view to track the spin and show the won reward; an
 * error dismisses the gacha instead.
 */
package com.valritix.android.featureshop.gacha.machine

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class GachaMachinePresenter(
    private val shopBridge: ShopBridge,
    private val eventBridge: EventBridge
) : BasePresenter<GachaMachineContract.View>(), GachaMachineContract.Presenter {

    override fun spinGacha(gachaId: String, multiplier: Boolean, spinCount: Int) {
        shopBridge.spinGacha(gachaId, multiplier, spinCount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog({
                // Boosts are set before the view calls below, so the model they receive already
                // carries them.
                with (it.gachaModel) {
                    rewards.forEach { it.boost = eventBridge.boostForDescriptorId(it.gameItemId) }
                    kompuRewards.forEach { it.boost = eventBridge.boostForDescriptorId(it.gameItemId) }
                }
                // With no cost, tracking gets amount 0 and an empty currency name.
                view?.trackGachaSpun(it, spinCount, it.gachaModel.cost?.amount ?: 0, it.gachaModel.cost?.type?.toCurrency()?.toEnglishName().orEmpty())
                view?.rewardWon(it.gachaModel, it.rewardIndex, it.additionalRewards)
            }, {
                view?.dismissGacha()
            })
            .addTo(disposables)
    }
}
