/*
 * Owned emote that combines shop data, metadata and ownership, and derives display values from
 * them along with a conversion to ShoppableGameItem.
 */
package com.hr.models

import java.io.Serializable

// User owned emote item
data class Emote(
    val id: DescriptorId,
    private val ownedAmount: OwnedAmount,
    val shoppable: EmoteShoppable,
    val itemMetadata: ItemMetadata,
    val accountBound: IsAccountBound,
    private val starred: Boolean
) : Serializable {
    /**
     * Shown as account-bound if the item is bound or its shop attributes mark it not tradable; for
     * example, bound false and tradable false gives true.
     */
    val displayAccountBound: IsAccountBound = IsAccountBound(accountBound.value || !shoppable.attributes.tradable.value)
    /**
     * Copies the owned count into an Amount for callers, since ownedAmount is private.
     */
    val availableAmount: Amount = Amount(ownedAmount.value)

    @Suppress("unused")
    fun toShoppableGameItem(): ShoppableGameItem {
        // Arguments are positional, so their order must match the ShoppableGameItem constructor;
        // the raw accountBound is passed rather than displayAccountBound, and fields an emote
        // lacks are null or empty.
        return ShoppableGameItem(
            GameItemId(id.value),
            GameItemType.Emote,
            availableAmount,
            null,
            null,
            null,
            shoppable.image,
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
}
