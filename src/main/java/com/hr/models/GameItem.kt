/*
 * The shared shape of every game item: derived display values plus a key for hash sets, built from
 * the id, the displayed account-bound flag and the metadata.
 */
package com.hr.models

import java.io.Serializable

sealed class GameItem : Serializable {

  abstract val id: GameItemId?
  abstract val type: GameItemType
  abstract val amount: Amount
  abstract val text: Text?
  abstract val subText: SubText?
  abstract val isAccountBound: IsAccountBound
  abstract val isTradable: Tradable
  abstract val image: UrlImage?
  abstract val itemMetadata: ItemMetadata
  abstract val expiresAt: Timestamp?
  abstract val traits: List<ItemTrait>
  abstract val petInfo: PetInfo?

  var eventBoost: Float = 0.0f

  val displayRarity: Rarity
    get() = (this as? ShoppableGameItem)?.rarity ?: Rarity.None

  /**
   * Only furniture, clothing, emotes and pets can show as account-bound, and for these kinds a
   * non-tradable item also shows as bound.
   */
  val displayAccountBound: Boolean
    get() = when (type) {
      GameItemType.Furniture,
      GameItemType.Clothing,
      GameItemType.Emote,
      GameItemType.Pet -> isAccountBound.value || !isTradable.value
      else -> false
    }

  val isStarrable: Boolean
    get() = type in STARRABLE_ITEM_TYPES

  abstract fun updateAmount(newAmount: Amount): GameItem

  fun gameItemKey(): GameItemKey {
    // Uses displayAccountBound rather than isAccountBound, so a non-tradable pet gets the same key
    // as an account-bound one with equal id and metadata.
    return GameItemKey(id?.value ?: "", displayAccountBound, itemMetadata.toItemMetadataKey())
  }

  companion object {
    private val STARRABLE_ITEM_TYPES = setOf(
      GameItemType.Clothing,
      GameItemType.Furniture,
      GameItemType.Emote,
      GameItemType.Pet,
    )
  }
}
