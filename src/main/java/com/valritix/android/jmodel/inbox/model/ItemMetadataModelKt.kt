/*
 * Builds an ItemMetadataModel from an ItemMetadata, converting each non-null part with toBridge
 * and keeping nulls as null.
 */
@file:JvmName("ItemMetadataModelKt")

package com.valritix.android.jmodel.inbox.model

import com.hr.models.ItemMetadata

fun ItemMetadata.toBridge(): ItemMetadataModel {
    return ItemMetadataModel(
        nfiItemMetadata?.toBridge(),
        nfiTemplateMetadata?.toBridge(),
        nftOutfitMetadata?.toBridge()
    )
}
