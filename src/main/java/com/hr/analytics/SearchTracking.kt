/*
 * Defines the search analytics event; its attributes carry the SearchType's type value, not the
 * SearchType object, under the single key type.
 */
package com.hr.analytics

import com.hr.models.analytics.Event
import com.hr.models.search.SearchType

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
}
