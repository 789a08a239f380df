/*
 * GameItem subtype that adds shop data: optional rarity, a buy price, a sell price and a display
 * name. It also overrides the base GameItem properties. updateAmount returns a modified copy and
 * leaves the original unchanged.
 */
package com.hr.models

data class ShoppableGameItem(
    override val id: GameItemId,
    override val type: GameItemType,
    override val amount: Amount,
    override val text: Text?,
    override val subText: SubText?,
    override val expiresAt: Timestamp?,
    override val image: UrlImage?,
    override val isAccountBound: IsAccountBound,
    override val isTradable: Tradable,
    override val itemMetadata: ItemMetadata,
    override val petInfo: PetInfo?,
    override val traits: List<ItemTrait>,
    val rarity: Rarity?,
    val price: Price?,
    val name: ShoppableName?,
    val sellPrice: Price?
) : GameItem() {
    /**
     * The data-class copy changes only amount and keeps every other field, including both prices.
     */
    override fun updateAmount(amount: Amount) = copy(amount = amount)
}
