/*
 * Value object holding three boolean exclusion switches and a list of descriptor ids, with
 * equality and hashing over all four.
 */
package com.hr.models.closet

class ClothingExclusions(
    val excludeBody: Boolean,
    val excludeDefaults: Boolean,
    val excludeHairBacks: Boolean,
    val excludeDescriptorIds: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClothingExclusions) return false

        if (this.excludeBody != other.excludeBody) return false
        if (this.excludeDefaults != other.excludeDefaults) return false
        if (this.excludeHairBacks != other.excludeHairBacks) return false
        // List equality is element by element in order, so the same ids in another order make the
        // objects unequal.
        if (this.excludeDescriptorIds != other.excludeDescriptorIds) return false

        return true
    }

    /**
     * Booleans become 1 or 0 and fold with multiplier 31: true, false, true gives 962, then 962*31
     * plus the list hash.
     */
    override fun hashCode(): Int {
        var result = if (excludeBody) 1 else 0
        result = 31 * result + (if (excludeDefaults) 1 else 0)
        result = 31 * result + (if (excludeHairBacks) 1 else 0)
        result = 31 * result + excludeDescriptorIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClothingExclusions(excludeBody=$excludeBody, excludeDefaults=$excludeDefaults, excludeHairBacks=$excludeHairBacks, excludeDescriptorIds=$excludeDescriptorIds)"
    }
}
