/*
 * Drives the trade quantity picker by forwarding trade clicks to the view and looking up how many
 * of an item the local user owns. The three click handlers pass their argument straight to the
 * view. fetchItemQuantity picks the furniture or clothing inventory by item type and searches it
 * off the main thread. It then renders the found amount plus the model's own amount on the main
 * thread. Subscriptions go into the BasePresenter disposables, and view is nullable, so a result
 * that arrives when no view is attached is dropped.
 */
package com.valritix.android.featurecommon.quantitypicker

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import io.reactivex.rxkotlin.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InventoryItemQuantityPickerPresenter(private val localUserBridge: LocalUserBridge) :
    BasePresenter<InventoryItemQuantityPickerContract.View>(), InventoryItemQuantityPickerContract.Presenter {

    override fun addToTradeClicked(availableItemAmount: Int) {
        view?.allowItemQuantitySelection(availableItemAmount)
    }

    override fun removeFromTradeClicked(gameItemModel: GameItemModel) {
        view?.itemRemovedFromTrade(gameItemModel)
    }

    override fun tradeChanged(existingModel: GameItemModel) {
        view?.changeTrade(existingModel)
    }

    /**
     * An item that is neither furniture nor clothing starts no lookup, and nothing is rendered.
     */
    override fun fetchItemQuantity(gameItemModel: GameItemModel) {
        if (gameItemModel.type == GameItemType.GameItemType_Furniture) {
            localUserBridge.getOwnedFurnitureItems()
                    .map { furnitureItems ->
                        furnitureItems.find { it.descriptorId == gameItemModel.gameItemId }?.availableAmount()
                                ?: 0
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorLog {
                        // The model's amount is added to the inventory count: 3 available plus an
                        // amount of 2 renders 5. An item missing from the inventory maps to 0, so
                        // only its own amount is shown.
                        view?.renderExistingItemQuantity(it + gameItemModel.amount)
                    }
                    .addTo(disposables)
        } else if (gameItemModel.type == GameItemType.GameItemType_Clothing) {
            // Same flow as the furniture branch, but it queries clothing with the IncludeAll
            // filter and no sort.
            localUserBridge.getOwnedClothingItems(InventoryFilter.IncludeAll, InventorySort.None)
                    .map { clothingItems ->
                        clothingItems.find { it.descriptorId == gameItemModel.gameItemId }?.availableAmount()
                                ?: 0
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorLog {
                        view?.renderExistingItemQuantity(it + gameItemModel.amount)
                    }
                    .addTo(disposables)
        }
    }
}
