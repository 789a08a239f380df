/*
 * A forward-only route that carries an OutfitOfTheDay and the outfit selected for it. equals,
 * hashCode and toString use both.
 */
package com.hr.models

import com.hr.models.quest.OutfitOfTheDay

class OutfitOfTheDayCameraRoute(
    val outfitOfTheDay: OutfitOfTheDay,
    val selectedOutfit: Outfit
) : AppRoute(forwardOnly = true) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutfitOfTheDayCameraRoute) return false

        if (outfitOfTheDay != other.outfitOfTheDay) return false
        // Outfit is a value class over its item list, so it compares by the list, items in order.
        if (selectedOutfit != other.selectedOutfit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = outfitOfTheDay.hashCode()
        // For the same reason, the outfit hashes exactly as its item list does.
        result = 31 * result + selectedOutfit.hashCode()
        return result
    }

    override fun toString(): String {
        return "OutfitOfTheDayCameraRoute(" +
                "outfitOfTheDay=$outfitOfTheDay, " +
                "selectedOutfit=$selectedOutfit" +
                ")"
    }

}
