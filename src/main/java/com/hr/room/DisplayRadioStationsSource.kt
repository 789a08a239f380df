/*
 * Builds the radio station list shown to users. When the query is empty, the no-station and
 * default entries come first; stations fetched for the query follow, each wrapped as
 * RealRadioStation.
 */
package com.hr.room

import com.hr.models.Query
import com.hr.models.isEmpty

class DisplayRadioStationsSource(
        private val radioStationsSource: RadioStationsSource
) {
    suspend fun getDisplayRadioStations(query: Query): List<DisplayRadioStation> {
        // The fixed entries are only offered when there is no search query.
        val fixedEntries =
                if (query.isEmpty()) listOf(NoRadioStation, DefaultRadioStation)
                else emptyList()

        // A failing source gives an empty list instead of an exception, so an empty query still
        // returns the two fixed entries.
        val stations =
                runCatching { radioStationsSource.getRadioStations(query) }
                        .getOrElse { emptyList() }

        val realRadioStations =
                stations.map {
                    RealRadioStation(it)
                }

        return fixedEntries + realRadioStations
    }
}
