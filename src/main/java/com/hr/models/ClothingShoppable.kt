/*
 * Shop listing for a clothing item that can be turned into an ItemTrait or into a one-unit
 * ShoppableGameItem.
 */
package com.hr.models

@ConsistentCopyVisibility
data class ClothingShoppable internal constructor(
  val id: ShoppableId,
  override val name: ShoppableName,
  override val attributes: ShopAttributes,
  val type: ClothingType,
  val subType: ClothingSubType,
  val isRequired: IsRequired
): Shoppable() {
  companion object {
    /**
     * EMPTY has a zero Gold price, Rarity.None, no sell price, no creators, is not tradable, has
     * type Bag and subtype 0, and is not required.
     */
    val EMPTY = ClothingShoppable(ShoppableId(""), ShoppableName(""), ShopAttributes(
      price = Price(0, Currency.Gold),
      sellPrice = null,
      rarity = Rarity.None,
      tradable = Tradable(false),
      sortPriority = SortPriority(0),
      creators = listOf(),
      itemDescriptionKey = null,
    ),
      ClothingType.Bag,
      ClothingSubType(0),
      IsRequired(false))
  }

  fun toItemTrait() = ItemTrait(name.value, attributes.rarity)

  /**
   * The shoppable id becomes the GameItemId and the amount is fixed at 1. The item is never
   * account-bound, and its tradability, rarity, price and sell price come from attributes.
   */
  fun toShoppableGameItem() = ShoppableGameItem(
    GameItemId(id.value),
    GameItemType.Clothing,
    Amount(1),

    null,
    null,
    null,
    null,

    IsAccountBound(false),

    attributes.tradable,
    ItemMetadata.NULL,
    null,
    listOf(),
    attributes.rarity,
    attributes.price,
    name,
    attributes.sellPrice
  )
}
