/*
 * Holds optional NFI item, NFI template and NFT outfit metadata and reduces them to an
 * ItemMetadataKey.
 */
package com.hr.models

import java.io.Serializable

data class ItemMetadata(
    val nfiItemMetadata: NfiItemMetadata?,
    val nfiTemplateMetadata: NfiTemplateMetadata?,
    val nftOutfitMetadata: NftOutfitMetadata?,
): Serializable {
    /**
     * Keeps identifying fields only; the template collapses to a presence flag.
     */
    fun toItemMetadataKey() = ItemMetadataKey(
        nfiStackId = nfiItemMetadata?.stackId,
        hasNfiTemplate = nfiTemplateMetadata != null,
        nftTokenId = nftOutfitMetadata?.tokenId,
        nftContract = nftOutfitMetadata?.contract,
    )

    companion object {
        // All three parts absent.
        val NULL = ItemMetadata(
            nfiItemMetadata = null,
            nfiTemplateMetadata = null,
            nftOutfitMetadata = null,
        )
    }
}
