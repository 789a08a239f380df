/*
 * A forward-only route that carries an OutfitOfTheDay, a picture URI image and an outfit. equals,
 * hashCode and toString combine all three in that order.
 */
package com.hr.models

import com.hr.models.quest.OutfitOfTheDay

class OutfitOfTheDayShareRoute(
    val outfitOfTheDay: OutfitOfTheDay,
    val picture: UriImage,
    val outfit: Outfit
) : AppRoute(forwardOnly = true) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutfitOfTheDayShareRoute) return false

        if (outfitOfTheDay != other.outfitOfTheDay) return false
        if (picture != other.picture) return false
        // Outfit compares through its wrapped list, so equal items in the same order count as the
        // same outfit.
        if (outfit != other.outfit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = outfitOfTheDay.hashCode()
        result = 31 * result + picture.hashCode()
        // Folded in last, so its list hash is weighted least by the 31 multipliers.
        result = 31 * result + outfit.hashCode()
        return result
    }

    override fun toString(): String {
        return "OutfitOfTheDayShareRoute(" +
                "outfitOfTheDay=$outfitOfTheDay, " +
                "picture=$picture, " +
                "outfit=$outfit" +
                ")"
    }

}
