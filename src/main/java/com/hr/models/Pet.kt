package com.hr.models

import java.io.Serializable

/**
 * An owned pet with its shop descriptor, as Clothing and Furniture pair theirs.
 */
data class Pet(
    val id: String,
    val ownedAmount: OwnedAmount,
    val isEquipped: Boolean,
    val accountBound: Boolean,
    val itemMetadata: ItemMetadata,
    val petInfo: PetInfo,
    val shoppable: PetShoppable,
) : Serializable {

    /**
     * The equipped copy is in use, as worn clothing is, so it is not counted.
     */
    val availableAmount: Amount = Amount(ownedAmount.value - if (isEquipped) 1 else 0)

    val displayAccountBound: IsAccountBound =
        IsAccountBound(accountBound || !shoppable.attributes.tradable.value)

    /**
     * The name the owner gave the pet, or the shop name when it has none.
     */
    fun displayName(): String = petInfo.name.ifEmpty { shoppable.name.value }

    /**
     * The same key as the PetEntity this pet stands for, so owned pets and the equipped entity
     * compare.
     */
    fun selectionKey(): String = PetEntity(id, petInfo, accountBound, itemMetadata).selectionKey()
}
