/*
 * Loads the local user's owned furniture items, turns them into inventory view models through the
 * mapper, and hands the list to the attached view for rendering on the main thread.
 */
package com.valritix.android.inventory.gold

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.inventory.common.BaseInventoryViewModel
import com.valritix.android.inventory.common.InventoryViewModelMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class GoldPresenter(
    private val localUserBridge: LocalUserBridge,
    private val viewModelMapper: InventoryViewModelMapper
) : BasePresenter<GoldContract.View>(), GoldContract.Presenter {

    override fun fetchInitialData() {
        // If no view is attached when the list arrives, onGoldFetched drops it because view is
        // null.
        localUserBridge
            .getOwnedFurnitureItems()
            .map(viewModelMapper::mapGold)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onGoldFetched, this::onGoldFetchError)
            .addTo(disposables)
    }

    private fun onGoldFetched(models: List<BaseInventoryViewModel>) {
        view?.render(models)
    }

    private fun onGoldFetchError(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
