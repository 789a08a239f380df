/*
 * Describes navigation to the post composer, carrying optional prefilled message, image, outfit,
 * contest, room and the required post type and source. Routes compare by all seven fields, and
 * hashCode folds in the same fields so equal routes hash alike.
 */
package com.hr.models

import com.hr.models.analytics.CreatedPostSource

class ComposePostRoute(
    val message: String? = null,
    val image: UriImage? = null,
    val outfit: Outfit? = null,
    val contestId: String? = null,
    val roomAddress: RoomAddress? = null,
    val type: Type,
    val source: CreatedPostSource,
) : AppRoute() {
    /**
     * Selects which composer variant the route opens.
     */
    enum class Type { Text, Image, Video, Room, Closet, OutfitOfTheDay }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposePostRoute) return false

        if (message != other.message) return false
        if (image != other.image) return false
        if (outfit != other.outfit) return false
        if (contestId != other.contestId) return false
        if (roomAddress != other.roomAddress) return false
        if (type != other.type) return false
        return source == other.source
    }

    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        // Kotlin's hashCode extension on a nullable value returns 0 for null, matching the
        // explicit handling of message above.
        result = 31 * result + image.hashCode()
        result = 31 * result + outfit.hashCode()
        result = 31 * result + contestId.hashCode()
        result = 31 * result + roomAddress.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComposePostRoute(message=$message, image=$image, outfit=$outfit, contestId=$contestId, roomAddress=$roomAddress, type=$type, source=$source)"
    }
}
