package com.hr.analytics

import com.hr.models.analytics.Event

class SearchTracking {
    data class Searched(
        private val type: SearchType
    ) : Event {
        override val name: String
            get() = "Search_Searched"
        override val attributes: Map<String, Any>
            get() = mapOf(
                "type" to type.type
            )
    }

    /**
     * Only the lowercase type string is reported, so renaming an enum constant leaves the sent
     * value unchanged.
     */
    enum class SearchType(val type: String) {
        User("user"),
        Room("room"),
        Hashtag("hashtag")
    }
}
