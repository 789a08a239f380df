/*
 * Exposes one shared CurrentOutfitRepository through Shank's provideSingleInstance.
 */
package com.valritix.android.featureavatarinventory.inventory

import life.shank.provideSingleInstance

object InventoryModule {
    val currentOutfitRepository =  provideSingleInstance { CurrentOutfitRepository() }
}
