package com.hr.models.closet

/**
 * Exclusions tied to the foundation of the pet closet feature.
 */
data class PetExclusions(
    val excludeDescriptorIds: List<String>
)
