/*
 * Serializable owned pet whose selection key is its game item key's string form, a slash, then
 * petInfo's string form.
 */
package com.hr.models

import java.io.Serializable

class PetEntity(
    val descriptorId: String,
    val petInfo: PetInfo,
    val accountBound: Boolean,
    val metadata: ItemMetadata?
) : Serializable {
    fun selectionKey(): String = "${toGameItemKey()}/$petInfo"

    fun toGameItemKey() = GameItemKey(
        descriptorId,
        accountBound,
        metadata?.toItemMetadataKey() ?: ItemMetadataKey(null, false, null, null)
    )
}
