/*
 * Defines the analytics events for spinning and editing a grab, each keyed by grab id; attribute
 * maps are rebuilt from constructor values on every read.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

class UserGrabTracking {
    data class SpunGrabs(
        private val grabId: String,
        private val numberOfSpins: Int,
        private val totalSpinPrice: Int
    ) : Event {
        override val name: String
            get() = "UserGrab_SpunGrabs"
        /**
         * numberOfSpins is reported under num_grabs_spun, so the key name differs from the
         * property name.
         */
        override val attributes: Map<String, Any>
            get() = mapOf(
                "num_grabs_spun" to numberOfSpins,
                "grab_id" to grabId,
                "total_spin_price" to totalSpinPrice
            )
    }

    data class GrabEdited(
        private val grabId: String
    ) : Event {
        override val name: String
            get() = "UserGrab_EditedGrab"
        override val attributes: Map<String, Any>
            get() = mapOf(
                "grab_id" to grabId
            )
    }
}
