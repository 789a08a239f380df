/*
 * General game item that holds every GameItem field as plain data, where id, text, subtext,
 * expiry, image and pet info may be null.
 */
package com.hr.models

data class AnyGameItem(
    override val id: GameItemId?,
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
) : GameItem() {

    /**
     * Returns a copy with only the amount replaced, so the original instance stays unchanged.
     */
    override fun updateAmount(
        amount: Amount,
    ): AnyGameItem = copy(amount = amount)
}
