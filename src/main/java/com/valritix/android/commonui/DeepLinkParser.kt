/*
 * Turns a deep link URL into a JSONObject that DeepLinker can route on; only crew links yield any
 * data.
 */
package com.valritix.android.commonui

import android.util.Log
import org.json.JSONObject

object DeepLinkParser {
    private const val DEEP_LINK_URL = "https://links.example/"
    fun parseUrl(url: String): JSONObject {
        // Strips the base case-insensitively and splits the rest on slashes, so base + "crew/abc"
        // gives [crew, abc].
        val params: List<String> = url.replace(DEEP_LINK_URL, "", true)
            .split("/")

        return when (params[0]) {
            "crew" -> createCrewData(params)
            else -> JSONObject()
        }
    }

    private fun createCrewData(listOfParams: List<String>): JSONObject {
        // An extra segment or a trailing slash makes the size differ from 2, which yields an empty
        // object.
        if (listOfParams.size != 2) {
            Log.e("DeepLinkParser", "Illegal crew data params $listOfParams")
            return JSONObject()
        }

        return JSONObject().apply {
            put("crewId", listOfParams[1])
        }
    }
}
