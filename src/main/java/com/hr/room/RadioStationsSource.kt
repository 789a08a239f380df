/*
 * Contract for fetching radio stations that match a search query, suspending until done.
 */
package com.hr.room

import com.hr.models.Query

interface RadioStationsSource {
    suspend fun getRadioStations(query: Query): List<RadioStation>
}
