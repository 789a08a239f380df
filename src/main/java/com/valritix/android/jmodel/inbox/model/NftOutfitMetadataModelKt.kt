/*
 * Copies a model NftOutfitMetadata's token id and contract into the parcelable bridge.
 */
@file:JvmName("NftOutfitMetadataModelKt")

package com.valritix.android.jmodel.inbox.model

import com.hr.models.NftOutfitMetadata

fun NftOutfitMetadata.toBridge(): NftOutfitMetadataModel = NftOutfitMetadataModel(
    tokenId = tokenId,
    contract = contract
)
