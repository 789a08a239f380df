/*
 * Maps an NfiTemplateMetadata to a new empty bridge model, copying nothing.
 */
@file:JvmName("NfiTemplateMetadataModelKt")

package com.valritix.android.jmodel.inbox.model

import com.hr.models.NfiTemplateMetadata

fun NfiTemplateMetadata.toBridge(): NfiTemplateMetadataModel = NfiTemplateMetadataModel()
