/*
 * Describes one page fetch of stations: an optional query, an optional genre and a start offset.
 */
package com.hr.room

import com.hr.models.Query

data class RadioStationsRequest(
    val query: Query? = null,
    val genre: RadioStationGenre? = null,
    val offset: Int = 0,
)
