/*
 * Turns an HTTP response carrying an XML station list into a list of RadioStation values. parse
 * walks the stationlist root with a pull parser. It first picks up a base path from a tunein tag,
 * then builds each station tag through readStation and hands every other tag to skip. readStation
 * and skip leave the parser on the END_TAG of the tag they were given, which keeps the loops in
 * parse at the level of the root's children.
 */
package com.hr.ui.room

import android.util.Xml
import com.hr.models.Url
import com.hr.room.RadioStation
import com.hr.room.RadioStationGenre
import com.hr.room.RadioStationName
import com.hr.util.OkHttpResponseParser
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class RadioStationsParser() : OkHttpResponseParser<List<RadioStation>> {
    override fun parse(response: Response): List<RadioStation> {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        // A null body fails here with a NullPointerException, and with no encoding given the
        // parser works out the stream's encoding itself.
        parser.setInput(response.body!!.byteStream(), null)
        parser.nextTag()
        parser.require(XmlPullParser.START_TAG, null, "stationlist")
        var baseUrl = ""
        // This loop stops at the first END_TAG it meets. readBaseUrl does not move the parser, so
        // after a leading tunein tag that END_TAG is tunein's own, and the stations are left for
        // the next loop. Without a tunein tag, baseUrl keeps its initial value.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            if (name == "tunein") {
                baseUrl = readBaseUrl(parser)
            }
        }
        val entries = ArrayList<RadioStation>()
        // Continues from where the first loop stopped and runs until the stationlist END_TAG,
        // since each station or skipped tag is consumed up to its own end.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            // Starts by looking for the station tag
            if (name == "station") {
                entries.add(readStation(parser, baseUrl))
            } else {
                skip(parser)
            }
        }

        return entries
    }

    // Reads the "base" attribute of the tunein tag.
    @Throws(XmlPullParserException::class, IOException::class)
    private fun readBaseUrl(parser: XmlPullParser): String {
        parser.require(XmlPullParser.START_TAG, null, "tunein")

        return parser.getAttributeValue(null, "base")
    }

    // Builds a station from the attributes of a station tag and moves past its end tag.
    @Throws(XmlPullParserException::class, IOException::class)
    private fun readStation(parser: XmlPullParser, baseUrl: String): RadioStation {
        parser.require(XmlPullParser.START_TAG, null, "station")
        // A missing or non-numeric id attribute throws here, which aborts the whole parse.
        val id: Long = parser.getAttributeValue(null, "id").toLong()
        val name = RadioStationName(parser.getAttributeValue(null, "name"))
        val genre = RadioStationGenre(parser.getAttributeValue(null, "genre"))
        // The base path goes between the fixed host and the id query, so base "/tune" and id "42"
        // append "/tune?id=42" to the host.
        val url =  Url("https://yp.shoutcast.com$baseUrl?id=" +  parser.getAttributeValue(null, "id"))
        // Advances to the first END_TAG, which is the station's own end only when the station has
        // no child tags.
        while (parser.next() != XmlPullParser.END_TAG) {
        }

        return RadioStation(
            id,
            name,
            genre,
            url
        )
    }

    // Skips the current tag together with all of its nested tags.
    @Throws(IOException::class, XmlPullParserException::class)
    private fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException()
        }
        // Counts open tags so that nested children are passed over. For <a><b/></a>, depth goes 1,
        // 2, 1, 0 and stops on a's END_TAG.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
