/*
 * Holds one crew news entry: an id, the user, an entry type and an extra text. Equality covers all
 * four fields, and the entry's time is taken from the id itself.
 */
package com.valritix.android.jmodel.crew.model

import com.valritix.android.jmodel.user.model.UserModel

/**
 * For an id that starts with 5f5e1000, timestamp() parses 0x5f5e1000 = 1600000000 seconds and
 * returns 1600000000000 ms. An id shorter than 8 characters, or one with non-hex characters there,
 * throws.
 */
class CrewNewsItemModel (private val newsItemId: String, val user: UserModel, val type: CrewNewsItemType, val typeAddition: String) {
    // The first 8 hex digits of the id hold the creation time in seconds, as in the inbox's ids
    fun timestamp(): Long = 1000 * newsItemId.substring(0, 8).toLong(16)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CrewNewsItemModel) return false

        if (newsItemId != other.newsItemId) return false
        if (user != other.user) return false
        if (type != other.type) return false
        if (typeAddition != other.typeAddition) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = newsItemId.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + typeAddition.hashCode()
        return result
    }

    override fun toString(): String {
        return "CrewNewsItemModel(newsItemId=$newsItemId, user=$user, type=$type, typeAddition=$typeAddition)"
    }
}
