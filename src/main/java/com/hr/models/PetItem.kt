/*
 * Serializable snapshot of an owned pet, combining its PetInfo with ownership, equip and star
 * state, item metadata, and update, equip and acquisition timestamps.
 */
package com.hr.models

import java.io.Serializable

data class PetItem(
    val id: DescriptorId,
    val petInfo: PetInfo,
    val ownedAmount: OwnedAmount,
    val isEquipped: Boolean,
    val updatedAt: Timestamp,
    val accountBound: IsAccountBound,
    val isStarred: Boolean,
    val itemMetadata: ItemMetadata,
    val lastEquippedAt: Timestamp,
    val lastAcquiredAt: Timestamp
) : Serializable
