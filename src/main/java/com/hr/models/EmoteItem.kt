/*
 * Serializable owned-emote record whose fields are all private, so outside code cannot read them,
 * though generated equality and toString still use them.
 */
package com.hr.models

import java.io.Serializable

data class EmoteItem(
    private val descriptorId: DescriptorId,
    private val ownedAmount: OwnedAmount,
    private val updatedAt: Timestamp,
    private val accountBound: IsAccountBound,
    private val starred: Boolean,
    private val isNew: IsNew,
    private val itemMetadata: ItemMetadata,
) : Serializable
