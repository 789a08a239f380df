/*
 * Holds one clothing item's owned state next to its shop data, and derives its spare count, front
 * or back placement and displayed binding when the object is built. Because these derived values
 * are set in the constructor, copy() recomputes them from the new fields. toShoppableGameItem and
 * gameItemKey turn the item into the generic game item types, and simple builds a minimal instance
 * from an id alone.
 */
package com.hr.models

import java.io.Serializable

data class Clothing(
    val id: DescriptorId,
    val shoppable: ClothingShoppable,
    val activePalette: ActivePalette,
    val ownedAmount: OwnedAmount,
    val wornAmount: WornAmount,
    val isNew: IsNew,
    val itemMetadata: ItemMetadata,
    val accountBound: IsAccountBound,
    val starred: Boolean
) : Serializable {

    /**
     * Owned minus worn; for example, 3 owned and 1 worn gives 2.
     */
    val availableAmount: Amount = Amount(ownedAmount.value - wornAmount.value)

    /**
     * Only back hair counts as not front; every other clothing type is front.
     */
    val isFront: IsFront = IsFront(shoppable.type != ClothingType.HairBack)

    /**
     * Shown as bound when the item is account-bound or not tradable; for example, an unbound but
     * untradable item displays as bound.
     */
    val displayAccountBound: IsAccountBound =
        IsAccountBound(accountBound.value || !shoppable.attributes.tradable.value)

    /**
     * Uses availableAmount rather than ownedAmount, so worn copies are left out of the item's
     * amount.
     */
    fun toShoppableGameItem(): ShoppableGameItem {
        return ShoppableGameItem(
            GameItemId(id.value),
            GameItemType.Clothing,
            availableAmount,
            null,
            null,
            null,
            null,
            accountBound,
            shoppable.attributes.tradable,
            itemMetadata,
            null,
            emptyList(),
            shoppable.attributes.rarity,
            shoppable.attributes.price,
            shoppable.name,
            shoppable.attributes.sellPrice
        )
    }

    /**
     * The key includes the bound flag and the metadata key, so the same id with a different
     * binding gives a distinct key.
     */
    fun gameItemKey(): GameItemKey =
        GameItemKey(id.value, accountBound.value, itemMetadata.toItemMetadataKey())

    companion object {
        // Builds a placeholder with zero amounts, no rarity, no tradability and a zero gold price.
        fun simple(id: String) =
            Clothing(
                id = DescriptorId(id),
                shoppable = ClothingShoppable(
                    ShoppableId(""),
                    ShoppableName(""),
                    ShopAttributes(
                        Price(0, Currency.Gold),
                        Rarity.None,
                        Tradable(false),
                        SortPriority(0),
                        null,
                        emptyList(),
                        null
                    ),
                    ClothingType.Bag,
                    ClothingSubType(0),
                    IsRequired(false)
                ),
                activePalette = ActivePalette(0),
                ownedAmount = OwnedAmount(0),
                wornAmount = WornAmount(0),
                isNew = IsNew(false),
                itemMetadata = ItemMetadata.NULL,
                accountBound = IsAccountBound(false),
                starred = false
            )
    }
}
