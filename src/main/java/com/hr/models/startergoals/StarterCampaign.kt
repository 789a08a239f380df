/*
 * Holds the game items locked by a starter campaign; equality and hashing use only that list, so
 * instances with equal lists in the same order compare equal.
 */
package com.hr.models.startergoals

import com.hr.models.GameItem

class StarterCampaign(
    val lockedItems: List<GameItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StarterCampaign) return false

        if (lockedItems != other.lockedItems) return false

        return true
    }

    override fun hashCode(): Int {
        return lockedItems.hashCode()
    }

    override fun toString(): String {
        return "StarterCampaign(lockedItems=$lockedItems)"
    }
}
