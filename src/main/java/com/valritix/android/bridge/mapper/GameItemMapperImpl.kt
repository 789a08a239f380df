/*
 * Turns inventory items into Clothing, Furniture and Emote models, each time looking up the
 * matching shoppable entry for the item's id through ShoppableProvider. The GameItem overloads
 * return null when no shoppable matches. The ClothingItem overload falls back to a conversion
 * without one. Models built from a GameItem start with zero amounts and IsNew(false), and take
 * only the id, item metadata and account-bound flag from the source item.
 */
package com.valritix.android.bridge.mapper

import com.hr.inventory.GameItemMapper
import com.hr.inventory.ShoppableProvider
import com.hr.models.ActivePalette
import com.hr.models.Cadence
import com.hr.models.Clothing
import com.hr.models.ClothingItem
import com.hr.models.DeployedAmount
import com.hr.models.DescriptorId
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.GameItem
import com.hr.models.IsNew
import com.hr.models.OwnedAmount
import com.hr.models.RebootDelay
import com.hr.models.Speed
import com.hr.models.Timestamp
import com.hr.models.WornAmount
import com.hr.pet.PetService

internal class GameItemMapperImpl(
    private val shoppableProvider: ShoppableProvider,
    private val petService: PetService
): GameItemMapper {

    /**
     * A found clothing shoppable is passed to toClothing; otherwise toClothing() runs without it,
     * so this overload never returns null.
     */
    override fun mapClothing(clothingItem: ClothingItem): Clothing {
        return shoppableProvider.getClothingShoppable(clothingItem.id.value)?.let { clothingShoppable ->
            clothingItem.toClothing(clothingShoppable)
        } ?: clothingItem.toClothing()
    }

    /**
     * A null GameItem id becomes an empty string for both the lookup and the DescriptorId. The
     * result is null whenever the provider has no clothing shoppable for that key, and a found
     * item starts with palette 0 and zero owned and worn amounts.
     */
    override fun mapClothing(gameItem: GameItem): Clothing? =
        shoppableProvider.getClothingShoppable(gameItem.id?.value ?: "")
            ?.let { clothingShoppable ->
                Clothing(
                    id = DescriptorId(gameItem.id?.value ?: ""),
                    shoppable = clothingShoppable,
                    activePalette = ActivePalette(0),
                    ownedAmount = OwnedAmount(0),
                    wornAmount = WornAmount(0),
                    isNew = IsNew(false),
                    itemMetadata = gameItem.itemMetadata,
                    accountBound = gameItem.isAccountBound,
                    false
                )
            }

    /**
     * Uses the same lookup-or-null rule with a furniture shoppable. The Timestamp reads the clock
     * at mapping time, so mapping the same item twice gives different timestamps. Speed, Cadence
     * and RebootDelay start at 0.
     */
    override fun mapFurniture(gameItem: GameItem): Furniture? =
        shoppableProvider.getFurnitureShoppable(gameItem.id?.value ?: "")
            ?.let { furnitureShoppable ->
                Furniture(
                    null,
                    DescriptorId(gameItem.id?.value ?: ""),
                    null,
                    null,
                    OwnedAmount(0),
                    DeployedAmount(0),
                    furnitureShoppable,
                    Timestamp(System.currentTimeMillis()),
                    null,
                    null,
                    IsNew(false),
                    null,
                    Speed(0),
                    Cadence(0),
                    RebootDelay(0),
                    gameItem.itemMetadata,
                    gameItem.isAccountBound,
                    false
                )
            }

    /**
     * Uses the same lookup-or-null rule with an emote shoppable, and the emote starts with an
     * owned amount of 0.
     */
    override fun mapEmote(gameItem: GameItem): Emote? =
        shoppableProvider.getEmoteShoppable(gameItem.id?.value ?: "")
            ?.let { emoteShoppable ->
                Emote(
                    id = DescriptorId(gameItem.id?.value ?: ""),
                    ownedAmount = OwnedAmount(0),
                    shoppable = emoteShoppable,
                    itemMetadata = gameItem.itemMetadata,
                    accountBound = gameItem.isAccountBound,
                    false
                )
            }
}
