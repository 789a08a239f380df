/*
 * Fetches owned clothing grouped by ClothingGroupType from native code, using a creator flag and a
 * filter ordinal, and emits the map.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.ClothingGroupType
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.InventoryFilter
import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetOwnedClothingItemsMapAction(
    private val bridge: LocalUserBridge,
    private val forCreator: Boolean,
    private val inventoryFilter: InventoryFilter,
    private val emitter: SingleEmitter<Map<ClothingGroupType, Array<ClothingModel>>>
) : () -> Unit {
    override fun invoke() {
        val inventory =
            bridge.nativeGetOwnedClothingItemsMap(
                forCreator,
                inventoryFilter.ordinal
            )

        // A null map becomes an error rather than an empty map, so subscribers see a failure.
        // tryOnError skips the global handler if the Single is disposed.
        if (inventory == null) {
            emitter.tryOnError(RuntimeException("Inventory is null!"))
        } else {
            emitter.onSuccess(inventory)
        }
    }
}
