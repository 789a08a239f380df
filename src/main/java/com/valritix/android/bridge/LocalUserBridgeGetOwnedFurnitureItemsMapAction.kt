/*
 * Fetches owned furniture grouped under integer keys for the given filter ordinal and emits the
 * map.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.hr.models.inventory.InventoryFilter
import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetOwnedFurnitureItemsMapAction(
    private val bridge: LocalUserBridge,
    private val filter: InventoryFilter,
    private val emitter: SingleEmitter<Map<Int, Array<FurnitureModel>>>
) : () -> Unit {
    override fun invoke() {
        // A null map becomes an empty map, so the Single still succeeds.
        emitter.onSuccess(bridge.nativeGetOwnedFurnitureItemsMap(filter.ordinal) ?: mapOf())
    }
}
