/*
 * Converts a model NfiItemMetadata into its parcelable bridge by copying both fields.
 */
@file:JvmName("NfiItemMetadataModelKt")

package com.valritix.android.jmodel.inbox.model

import com.hr.models.NfiItemMetadata

fun NfiItemMetadata.toBridge(): NfiItemMetadataModel = NfiItemMetadataModel(
    stackId = stackId,
    itemNumber = itemNumber
)
