/*
 * Records a search as an analytics event whose single "type" property is the lowercase label of
 * the chosen SearchType.
 */
package com.valritix.android.analytics

object SearchTracking {

    enum class SearchType(val type: String) {

        USER("user"),
        ROOM("room"),
        HASHTAG("hashtag")
    }

    class Searched(private val type: SearchType) : AnalyticsEvent() {

        override fun name() = "Search - Searched"

        override fun properties(): Map<String, Any> = mapOf(
            "type" to type.type
        )
    }
}
