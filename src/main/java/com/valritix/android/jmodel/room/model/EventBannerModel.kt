/*
 * Holds an event banner's title, image, start and end values and the rooms it lists. Equality is
 * defined by hand because the rooms field is an array.
 */
package com.valritix.android.jmodel.room.model

import androidx.annotation.Keep

@Keep
data class EventBannerModel(
    val title: String,
    val imageUrl: String,
    val startsAt: Int,
    val endsAt: Int,
    val rooms: Array<RoomInfoModel>,
) {
    /**
     * A data class would compare the array by reference. contentEquals compares the rooms element
     * by element instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventBannerModel

        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (startsAt != other.startsAt) return false
        if (endsAt != other.endsAt) return false
        if (!rooms.contentEquals(other.rooms)) return false

        return true
    }

    /**
     * Combines the same fields that equals checks, using contentHashCode for the array, so equal
     * banners hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + startsAt
        result = 31 * result + endsAt
        result = 31 * result + rooms.contentHashCode()
        return result
    }
}
