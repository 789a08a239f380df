/*
 * Fetches owned furniture from native code using filter and sort ordinals, and emits only the
 * items still available.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetOwnedFurnitureItemsAction(
    private val bridge: LocalUserBridge,
    private val filter: InventoryFilter,
    private val sort: InventorySort,
    private val emitter: SingleEmitter<Array<FurnitureModel>>
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(
            bridge.nativeGetOwnedFurnitureItems(filter.ordinal, sort.ordinal)
                .filter { it != null && it.availableAmount() > 0 }.toTypedArray()
        )
    }
}
