/*
 * Holds one themed period of an event: display text and image, a start and end Date, featured shop
 * links and three tier flags. All ten fields are private, so outside code can only compare, hash
 * or print an instance. equals, hashCode and toString each cover every field in the same order.
 */
package com.hr.models.event

import com.hr.models.ShopPageLink

import java.util.Date

class EventTheme(
    private val title: String,
    private val imageUrl: String,
    private val description: String,
    private val startsAt: Date,
    private val endsAt: Date,
    private val featuredGachas: List<ShopPageLink>,
    private val featuredItemCollections: List<ShopPageLink>,
    private val hasParticipationTiers: Boolean,
    private val hasUserTiers: Boolean,
    private val hasCrewTiers: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventTheme) return false

        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (description != other.description) return false
        // Date equality compares millisecond timestamps, so separately built Dates for the same
        // instant match.
        if (startsAt != other.startsAt) return false
        if (endsAt != other.endsAt) return false
        // List equality goes element by element in order, so the same links in a different order
        // make two themes unequal.
        if (featuredGachas != other.featuredGachas) return false
        if (featuredItemCollections != other.featuredItemCollections) return false
        if (hasParticipationTiers != other.hasParticipationTiers) return false
        if (hasUserTiers != other.hasUserTiers) return false
        if (hasCrewTiers != other.hasCrewTiers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + startsAt.hashCode()
        result = 31 * result + endsAt.hashCode()
        result = 31 * result + featuredGachas.hashCode()
        result = 31 * result + featuredItemCollections.hashCode()
        // Each flag folds in as 1 or 0; for example, flags true, false, true add 1, 0, 1 at
        // successive times-31 steps.
        result = 31 * result + (if (hasParticipationTiers) 1 else 0)
        result = 31 * result + (if (hasUserTiers) 1 else 0)
        result = 31 * result + (if (hasCrewTiers) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "EventTheme(" +
            "title=$title, " +
            "imageUrl=$imageUrl, " +
            "description=$description, " +
            "startsAt=$startsAt, " +
            "endsAt=$endsAt, " +
            "featuredGachas=$featuredGachas, " +
            "featuredItemCollections=$featuredItemCollections, " +
            "hasParticipationTiers=$hasParticipationTiers, " +
            "hasUserTiers=$hasUserTiers, " +
            "hasCrewTiers=$hasCrewTiers" +
            ")"
    }
}
