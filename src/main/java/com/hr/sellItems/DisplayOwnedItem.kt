/*
 * Wraps an owned clothing, furniture, emote or pet model in a serializable entry for the sell
 * screen, with an id and a selection flag held by the base class. Each subclass reads its sell
 * price and tradability once, at construction, from the model's shoppable attributes, and exposes
 * the model's id as gameItemId. toGameItem turns any entry back into a shop item with an amount of
 * one, taking the account-bound flag from the model's displayAccountBound.
 */
package com.hr.sellItems

import com.hr.extensions.toShoppableGameItem
import com.hr.models.Amount
import com.hr.models.Clothing
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.Pet
import com.hr.models.Price
import com.hr.models.Rarity
import com.hr.models.ShoppableGameItem

import java.io.Serializable
import java.util.UUID

sealed class DisplayOwnedItem(val id: String, val isSelected: Boolean) : Serializable {

    /**
     * Null whenever the model's sell price is null.
     */
    abstract val price: Price?

    abstract val isTradable: Boolean

    abstract val gameItemId: String

    // Shop representation of a single unit of this owned item
    fun toGameItem(): ShoppableGameItem {
        // No else branch is needed because the sealed class has exactly these four subclasses.
        // Each branch keeps the converted fields but overrides amount to 1 and isAccountBound from
        // the model.
        return when (this) {
            is ClothingDisplayItem -> clothing.toShoppableGameItem().copy(amount = Amount(1), isAccountBound = clothing.displayAccountBound)
            is FurnitureDisplayItem -> furniture.toShoppableGameItem().copy(amount = Amount(1), isAccountBound = furniture.displayAccountBound)
            is EmoteDisplayItem -> emote.toShoppableGameItem().copy(amount = Amount(1), isAccountBound = emote.displayAccountBound)
            is PetDisplayItem -> pet.toShoppableGameItem().copy(amount = Amount(1), isAccountBound = pet.displayAccountBound)
        }
    }

    /**
     * When no itemId is passed, a random UUID is drawn, so two entries built from the same
     * Clothing get different ids and, being data classes, compare unequal. copy keeps the existing
     * id, so an entry copied with a new selection flag keeps its identity.
     */
    data class ClothingDisplayItem(
        val clothing: Clothing,
        private val itemId: String = UUID.randomUUID().toString(),
        private val itemSelected: Boolean = false) : DisplayOwnedItem(itemId, itemSelected) {

        override val price: Price? = clothing.shoppable.attributes.sellPrice
        private val rarity: Rarity = clothing.shoppable.attributes.rarity
        override val isTradable: Boolean = clothing.shoppable.attributes.tradable.value
        override val gameItemId: String = clothing.id.value
    }

    data class FurnitureDisplayItem(
        val furniture: Furniture,
        private val itemId: String = UUID.randomUUID().toString(),
        private val itemSelected: Boolean = false) : DisplayOwnedItem(itemId, itemSelected) {

        override val price: Price? = furniture.shoppable.attributes.sellPrice
        private val rarity: Rarity = furniture.shoppable.attributes.rarity
        override val isTradable: Boolean = furniture.shoppable.attributes.tradable.value
        override val gameItemId: String = furniture.id.value
    }

    data class EmoteDisplayItem(
        val emote: Emote,
        private val itemId: String = UUID.randomUUID().toString(),
        private val itemSelected: Boolean = false) : DisplayOwnedItem(itemId, itemSelected) {

        override val price: Price? = emote.shoppable.attributes.sellPrice
        private val rarity: Rarity = emote.shoppable.attributes.rarity
        override val isTradable: Boolean = emote.shoppable.attributes.tradable.value
        override val gameItemId: String = emote.id.value
    }

    data class PetDisplayItem(
        val pet: Pet,
        private val itemId: String = UUID.randomUUID().toString(),
        private val itemSelected: Boolean = false) : DisplayOwnedItem(itemId, itemSelected) {

        override val price: Price? = pet.shoppable.attributes.sellPrice
        private val rarity: Rarity = pet.shoppable.attributes.rarity
        override val isTradable: Boolean = pet.shoppable.attributes.tradable.value
        /**
         * The pet's id is used as is, while the other three subclasses read id.value.
         */
        override val gameItemId: String = pet.id
    }
}
