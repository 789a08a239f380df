package com.hr.ui.room

import com.hr.models.Query
import com.hr.room.RadioStation
import com.hr.room.RadioStationGenre
import com.hr.room.RadioStationsService
import com.hr.util.OkHttpResponseParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URLEncoder

/**
 * The radio directory that OkHttpRadioStationsSource reads, paged by offset and limit; genres come
 * as the "response" document that RadioStationGenresParser reads, stations as the legacy
 * "stationlist" that RadioStationsParser reads.
 */
class OkHttpRadioStationsService(
    private val client: OkHttpClient = OkHttpClient()
) : RadioStationsService {

    override suspend fun getGenres(): List<RadioStationGenre> =
        get("genre/primary?k=$API_KEY&f=xml", RadioStationGenresParser())

    override suspend fun getTopStations(offset: Int, limit: Int): List<RadioStation> =
        get("legacy/Top500?k=$API_KEY&limit=$offset,$limit", RadioStationsParser())

    override suspend fun getStations(query: Query, offset: Int, limit: Int): List<RadioStation> =
        get("legacy/stationsearch?k=$API_KEY&search=${encode(query.value)}&limit=$offset,$limit", RadioStationsParser())

    override suspend fun getStations(genre: RadioStationGenre, offset: Int, limit: Int): List<RadioStation> =
        get("legacy/genresearch?k=$API_KEY&genre=${encode(genre.value)}&limit=$offset,$limit", RadioStationsParser())

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    private suspend fun <T> get(path: String, parser: OkHttpResponseParser<T>): T = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(BASE_URL + path).build()).execute().use { parser.parse(it) }
    }

    private companion object {
        /** The directory's address: the system property radio.directory.url, else the public host. */
        val BASE_URL: String get() = System.getProperty("radio.directory.url", "https://api.shoutcast.com/")
        const val API_KEY = "API_KEY_PLACEHOLDER"
    }
}
