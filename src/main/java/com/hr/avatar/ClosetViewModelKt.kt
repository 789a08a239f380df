/*
 * Top-level helpers that pick the avatar's facing direction and default clothing sort from the
 * closet configuration, plus a pet-to-entity conversion.
 */
package com.hr.avatar

import com.hr.models.Direction
import com.hr.models.Pet
import com.hr.models.PetEntity
import com.hr.models.closet.ClothingSortOrder

/**
 * Determine avatar direction state given closet configuration.
 */
internal fun getAvatarDirection(config: ClosetConfig): Direction {
  // As an expression without else, this when must cover every ClosetConfig case, so a new case
  // forces a branch here.
  return when (config) {
    is ClosetConfig.Default,
    is ClosetConfig.StyleChallengeOutfitPicker,
    -> Direction.FrontRight
    is ClosetConfig.OutfitOfTheDayPicker -> Direction.FrontLeft
  }
}

internal fun getDefaultSortOrder(config: ClosetConfig): ClothingSortOrder {
  return if (config is ClosetConfig.OutfitOfTheDayPicker) ClothingSortOrder.Type else ClothingSortOrder.LastUsed
}

fun Pet.toPetEntity() = PetEntity(id, petInfo, accountBound, itemMetadata)
