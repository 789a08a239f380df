/*
 * Fetches up to 100 radio stations from the SHOUTcast Top500 listing and turns the XML reply into
 * RadioStation values. getRadioStations runs the blocking call on the IO dispatcher and hands the
 * response to parseXml. parseXml reads the tunein base path first, then builds one station per
 * station element through readStation, with skip discarding other elements. The response is closed
 * by use once parsing returns or throws.
 */
package com.hr.ui.room

import android.util.Xml
import com.hr.models.Query
import com.hr.models.Url
import com.hr.room.RadioStation
import com.hr.room.RadioStationGenre
import com.hr.room.RadioStationName
import com.hr.room.RadioStationsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import java.net.URLEncoder

@Suppress("BlockingMethodInNonBlockingContext")
class OkHttpRadioStationsSource : RadioStationsSource {

    /**
     * A null or empty query adds no search parameter; otherwise its value is URL-encoded. A new
     * OkHttpClient is built for every call.
     */
    override suspend fun getRadioStations(query: Query?): List<RadioStation> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url("https://api.shoutcast.com/legacy/Top500?k=API_KEY_PLACEHOLDER&limit=100${query?.takeIf { it.isNotEmpty() }?.let { "&search=${URLEncoder.encode(it.value, "UTF-8")}" } ?: ""}")
            .build()
        OkHttpClient()
            .newCall(request)
            .execute()
            .use { parseXml(it) }
    }

    internal fun parseXml(response: Response): List<RadioStation> {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        // A null encoding leaves the parser to detect it from the stream.
        parser.setInput(response.body!!.byteStream(), null)
        parser.nextTag()

        // require throws unless the root element is stationlist.
        parser.require(XmlPullParser.START_TAG, null, "stationlist")

        var mediaBase = ""

        // This loop ends at the first end tag it meets. For an empty tunein element that is
        // tunein's own end tag, so tunein must come before any station.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "tunein" -> mediaBase = readBaseUrl(parser)
            }
        }

        val stations = mutableListOf<RadioStation>()

        // This loop ends at stationlist's end tag, because readStation and skip each leave the
        // parser on the end tag of the element they handled.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "station" -> stations.add(readStation(parser, mediaBase))
                else -> skip(parser)
            }
        }

        return stations
    }

    // Processes a base url to the stream
    private fun readBaseUrl(parser: XmlPullParser): String {
        parser.require(XmlPullParser.START_TAG, null, "tunein")
        return parser.getAttributeValue(null, "base")
    }

    // Processes station entries in the feed
    private fun readStation(parser: XmlPullParser, mediaBase: String): RadioStation {
        parser.require(XmlPullParser.START_TAG, null, "station")
        val name = RadioStationName(parser.getAttributeValue(null, "name"))
        val genre = RadioStationGenre(parser.getAttributeValue(null, "genre"))
        val url = Url("https://yp.shoutcast.com${mediaBase}?id=${parser.getAttributeValue(null, "id")}")

        // Advances to the first end tag, which for an empty station element is its own, so the
        // caller's next read continues after it.
        while (parser.next() != XmlPullParser.END_TAG) {
            // skip
        }
        return RadioStation(name, genre, url)
    }

    // Skips tags the parser isn't interested in. Uses depth to handle nested tags. i.e.,
    // if the next tag after a START_TAG isn't a matching END_TAG, it keeps going until it
    // finds the matching END_TAG (as indicated by the value of "depth" being 0).
    private fun skip(parser: XmlPullParser) {
        // On return the parser sits on the matching end tag.
        if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

}
