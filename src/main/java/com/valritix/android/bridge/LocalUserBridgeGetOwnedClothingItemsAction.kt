/*
 * Requests owned clothing from native code, with filter and sort passed as enum ordinals, and
 * emits the returned array.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetOwnedClothingItemsAction(
    private val bridge: LocalUserBridge,
    private val filter: InventoryFilter,
    private val sort: InventorySort,
    private val emitter: SingleEmitter<Array<ClothingModel>>
) : () -> Unit {
    override fun invoke() {
        // Native code must share the InventoryFilter and InventorySort orders.
        emitter.onSuccess(bridge.nativeGetOwnedClothingItems(filter.ordinal, sort.ordinal))
    }
}
