/*
 * Reports which room-directory filters were used, and maps each RoomDirectoryFilter value to a
 * lowercase analytics label.
 */
package com.hr.analytics

import com.hr.models.RoomDirectoryFilter
import com.hr.models.analytics.Event

class DirectoryTracking {
    data class FilterSelected(val filterUsages: Map<String, Int>): Event {
        override val name get() = "Directory_FilterSelected"
        /**
         * The usage map is passed through unchanged, so its keys become attribute names; an empty
         * map sends no attributes.
         */
        override val attributes: Map<String, Any> get() = filterUsages
    }
}

fun RoomDirectoryFilter.analyticsName(): String {
    // This when has no else branch, so each filter value needs its own label here.
    return when (this) {
        RoomDirectoryFilter.All -> "all"
        RoomDirectoryFilter.Chat -> "chat"
        RoomDirectoryFilter.Games -> "games"
        RoomDirectoryFilter.Trade -> "trade"
        RoomDirectoryFilter.Voice -> "voice"
    }
}
