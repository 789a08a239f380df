/*
 * Remote source of the genre list and of station pages, each paged by an offset and a limit.
 */
package com.hr.room

import com.hr.models.Query

interface RadioStationsService {
    suspend fun getGenres(): List<RadioStationGenre>
    suspend fun getTopStations(offset: Int, limit: Int): List<RadioStation>
    suspend fun getStations(query: Query, offset: Int, limit: Int): List<RadioStation>
    suspend fun getStations(genre: RadioStationGenre, offset: Int, limit: Int): List<RadioStation>
}
