/*
 * Builds a ShopAttributesModel from ShopAttributes. It unwraps Tradable and SortPriority to their
 * values, copies creators into an array and bridges each price, so null prices stay null.
 */
@file:JvmName("ShopAttributesModelKt")

package com.valritix.android.jmodel.closet.model

import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.models.ShopAttributes

fun ShopAttributes.toBridge(): ShopAttributesModel {
    return ShopAttributesModel(
        cost = price?.toBridge(),
        itemRarity = this.rarity.toBridge(),
        tradable = this.tradable.value,
        sortPriority = this.sortPriority.value,
        sellPrice = sellPrice?.toBridge(),
        creators = this.creators.toTypedArray(),
        itemDescriptionKey = this.itemDescriptionKey,
    )
}
