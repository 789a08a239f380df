/*
 * Holds an owned clothing item's inventory state and converts it into a Clothing model.
 */
package com.hr.models

import java.io.Serializable

@ConsistentCopyVisibility
data class ClothingItem internal constructor(
  val id: DescriptorId,
  private val ownedAmount: OwnedAmount,
  private val wornAmount: WornAmount,
  private val activePalette: ActivePalette,
  private val updatedAt: Timestamp,
  private val accountBound: IsAccountBound,
  private val starred: Boolean,
  private val itemMetadata: ItemMetadata,
  private val wearOrder: Int,
  private val isNew: IsNew,
  private val sortOrder: Int,
) : Serializable {
  /**
   * Without shop data, the item is converted with ClothingShoppable.EMPTY.
   */
  fun toClothing(): Clothing = toClothing(ClothingShoppable.EMPTY)
  /**
   * updatedAt, wearOrder and sortOrder are not passed on, so the resulting Clothing does not carry
   * them.
   */
  fun toClothing(shoppable: ClothingShoppable) = Clothing(
    id = id,
    shoppable = shoppable,
    activePalette = activePalette,
    ownedAmount = ownedAmount,
    wornAmount = wornAmount,
    isNew = isNew,
    itemMetadata = itemMetadata,
    accountBound = accountBound,
    starred = starred,
  )
}
