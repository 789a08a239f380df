/*
 * A display row that wraps a single pet for inventory display.
 */
package com.hr.avatar

import com.hr.models.Pet

data class AvatarInventoryPetDisplayItem(
    val pet: Pet
)
