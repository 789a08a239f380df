package com.hr.models

import java.io.Serializable

/**
 * Owned furniture: the copies owned, those placed in rooms, and the shop descriptor.
 */
data class Furniture(
    val entityId: EntityId?,
    val id: DescriptorId,
    val teleportRoomId: Identifier?,
    val teleportDestinationId: TeleportDestinationId?,
    val ownedAmount: OwnedAmount,
    val deployedAmount: DeployedAmount,
    val shoppable: FurnitureShoppable,
    val updatedAt: Timestamp,
    val action: FurnitureAction?,
    val subtitle: Subtitle?,
    val isNew: IsNew,
    val ownerId: UserId?,
    val speed: Speed,
    val cadence: Cadence,
    val rebootDelay: RebootDelay,
    val itemMetadata: ItemMetadata,
    val accountBound: IsAccountBound,
    val starred: Boolean,
) : Serializable {

    /**
     * Copies not placed in a room; nothing clamps it, as with Clothing.
     */
    val availableAmount: Amount = Amount(ownedAmount.value - deployedAmount.value)

    val displayAccountBound: IsAccountBound =
        IsAccountBound(accountBound.value || !shoppable.attributes.tradable.value)

    fun toShoppableGameItem(): ShoppableGameItem {
        return ShoppableGameItem(
            GameItemId(id.value),
            GameItemType.Furniture,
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
}
