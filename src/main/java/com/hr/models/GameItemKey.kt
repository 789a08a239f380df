package com.hr.models

import java.io.Serializable

/**
 * Unique identification for game items for use in hash sets.
 */
data class GameItemKey(
  private val descriptorId: String,
  private val accountBound: Boolean,
  private val metadataKey: ItemMetadataKey,
) : Serializable
