/*
 * Parses an XML HTTP response body into a list of radio station genres. parse streams the body
 * through an Android pull parser and checks that the root is a response element. It then walks the
 * tags, stepping into data and genrelist wrappers, and hands each genre element to readGenre,
 * which keeps its name attribute. Any other element goes to skip, which consumes its whole subtree
 * so the loop resumes at a sibling.
 */
package com.hr.ui.room

import android.util.Xml

import com.hr.room.RadioStationGenre
import com.hr.util.OkHttpResponseParser

import java.io.IOException

import okhttp3.Response

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RadioStationGenresParser : OkHttpResponseParser<List<RadioStationGenre>> {

    override fun parse(response: Response): List<RadioStationGenre> {
        val parser = Xml.newPullParser()
        // With namespaces off, tag names are matched as raw strings.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(response.body!!.byteStream(), null)
        parser.nextTag()
        parser.require(XmlPullParser.START_TAG, null, "response")

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
        }
        val genres = mutableListOf<RadioStationGenre>()
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            // The three ifs run in order on the same event, so one pass can descend through data,
            // then genrelist, and land on the first genre.
            if (name == "data")
                parser.nextTag()
            if (parser.name == "genrelist")
                parser.nextTag()
            if (parser.name == "genre")
                genres.add(readGenre(parser))
            else skip(parser)
        }

        return genres
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun readGenre(parser: XmlPullParser): RadioStationGenre {
        parser.require(XmlPullParser.START_TAG, null, "genre")
        val genre: String
        genre = parser.getAttributeValue(null, "name")
        // Consumes events up to the next end tag, which for an empty genre element is its own.
        while (parser.next() != XmlPullParser.END_TAG) {
        }
        return RadioStationGenre(genre)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException()
        }
        // Depth counting: for <a><b/></a> starting at a, b's start makes 2, its end makes 1 and
        // a's end makes 0, leaving the parser on a's end tag.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
