package com.valritix.android.jmodel.closet.model

import androidx.annotation.Keep
import com.hr.models.Rarity

/**
 * Declared in wire order: the ordinal is the number the engine sends.
 */
@Keep
enum class ItemRarityType {
    ItemRarity_None,
    ItemRarity_Common,
    ItemRarity_Uncommon,
    ItemRarity_Rare,
    ItemRarity_Epic,
    ItemRarity_Legendary,
    ItemRarity_Mythical,
    ;

    fun toRarity(): Rarity = Rarity.valueOf(name.removePrefix("ItemRarity_"))
}

/**
 * Inverse of ItemRarityType.toRarity.
 */
fun Rarity.toBridge(): ItemRarityType = ItemRarityType.valueOf("ItemRarity_$name")
