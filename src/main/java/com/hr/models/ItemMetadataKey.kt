/*
 * Key built by ItemMetadata; its private fields are compared through data-class equality and
 * hashing.
 */
package com.hr.models

import java.io.Serializable

data class ItemMetadataKey(
    private val nfiStackId: String?,
    private val hasNfiTemplate: Boolean,
    private val nftTokenId: String?,
    private val nftContract: String?,
): Serializable
