/*
 * Enumerates the five keys a closet item list can be sorted by.
 */
package com.hr.models.closet

enum class ClothingSortOrder {
    DescriptorId,
    LastUsed,
    LastAcquired,
    Rarity,
    Type;
}
