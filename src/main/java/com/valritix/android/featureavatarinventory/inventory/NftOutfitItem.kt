/*
 * Pairs an NftOutfit with a user id string in one value object.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.hr.models.NftOutfit

data class NftOutfitItem(
    val outfit: NftOutfit,
    val userId: String
)
