/*
 * A furniture item offered in the shop, which can be turned into a generic ShoppableGameItem for
 * code that handles any kind of game item.
 */
package com.hr.models

data class FurnitureShoppable(
  val id: ShoppableId,
  override val name: ShoppableName,
  override val attributes: ShopAttributes,
  val type: FurnitureType,
  val renderLayer: RenderLayer,
  val stateNames: List<StateName>,
  val canChange: CanChange,
  val modifier: FurnitureModifier?
) : Shoppable() {

  /**
   * Makes a single-unit item that is not account-bound and reuses the shoppable id. Tradability,
   * rarity and prices come from the shop attributes.
   */
  fun toShoppableGameItem(): ShoppableGameItem {
    return ShoppableGameItem(
      id = GameItemId(id.value),
      type = GameItemType.Furniture,
      amount = Amount(1),
      text = null,
      subText = null,
      expiresAt = null,
      image = null,
      isAccountBound = IsAccountBound(false),
      isTradable = attributes.tradable,
      itemMetadata = ItemMetadata.NULL,
      petInfo = null,
      traits = listOf(),
      rarity = attributes.rarity,
      price = attributes.price,
      name = name,
      sellPrice = attributes.sellPrice,
    )
  }
}
