/*
 * Keeps placements in memory with one entry per tag and decodes them from JSON, ignoring unknown
 * keys. add removes any placement with the same tag first, so a lookup finds at most one match.
 * For an unknown tag, getPlacementByTag returns a placement tagged error-placement that carries
 * error 2000, while getPlacementByTagOrNull returns null.
 */
package com.minolin.tapsdk.storage

import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRPlacement
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object PlacementStorage {

    private val placements = mutableSetOf<TRPlacement>()

    private val json = Json {
        this.ignoreUnknownKeys = true
    }

    fun add(placement: TRPlacement) {
        // Remove any existing placement with the same tag before adding the new one
        this.placements.removeAll { it.tag == placement.tag }
        this.placements.add(placement)
    }

    fun decode(placementJson: String): TRPlacement {
        return this.json.decodeFromString<TRPlacement>(placementJson)
    }

    private fun errorPlacement(tag: String): TRPlacement {
        return TRPlacement(
            "error-placement",
            TRError(
                2000,
                "Invalid placement tag: $tag"
            )
        )
    }

    fun getPlacementByTag(tag: String): TRPlacement {
        return this.placements.firstOrNull { it -> it.tag == tag } ?: errorPlacement(tag)
    }
    fun getPlacementByTagOrNull(tag: String): TRPlacement? {
        return this.placements.firstOrNull { it -> it.tag == tag }
    }

    /**
     * Matching is by tag, so a different instance with the same tag still removes the stored
     * placement.
     */
    fun remove(placement: TRPlacement) {
        placements.removeAll { it.tag == placement.tag }
    }
}
