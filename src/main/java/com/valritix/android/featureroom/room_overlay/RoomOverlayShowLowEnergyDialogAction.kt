/*
 * Wraps a collection id in a no-argument callback that pushes that collection's shop route onto
 * the shared router.
 */
package com.valritix.android.featureroom.room_overlay

import com.hr.models.ItemCollectionIdShopRoute
import com.hr.navigation.NavigationModule

internal class RoomOverlayShowLowEnergyDialogAction(private val collectionId: String) : () -> Unit {
    override fun invoke() {
        NavigationModule.router().push(ItemCollectionIdShopRoute(collectionId))
    }
}
