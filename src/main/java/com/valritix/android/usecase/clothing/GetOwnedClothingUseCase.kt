/*
 * Requests every owned item with no filtering or sorting and converts the bridge's array into a
 * List.
 */
package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import io.reactivex.Single
import javax.inject.Inject

/**
 * The local user's owned clothing, as the inventory list shows it.
 */
class GetOwnedClothingUseCase @Inject constructor(
    private val localUserBridge: LocalUserBridge,
    eventBridge: EventBridge
) {
    /**
     * IncludeAll and None leave the selection and order to the bridge, and toList copies the array
     * into a new List.
     */
    fun execute(): Single<List<ClothingModel>> =
        localUserBridge.getOwnedClothingItems(InventoryFilter.IncludeAll, InventorySort.None).map { it.toList() }
}
