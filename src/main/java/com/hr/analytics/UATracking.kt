/*
 * Defines analytics Event values whose names all carry a "UA_" prefix; only PurchasedIAP has
 * attributes, built from its three constructor fields, while the rest send an empty map.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

object UATracking {
    data class PurchasedIAP(private val productId: String,
                            private val currency: String,
                            private val amount: Double): Event {
        override val name: String get() = "UA_PurchasedIAP"
        /**
         * The map is rebuilt on every read from the snake_case keys below, and amount goes in as a
         * raw Double with no formatting or rounding.
         */
        override val attributes: Map<String, Any> get() = mapOf(
            "product_id" to productId,
            "currency" to currency,
            "amount" to amount
        )
    }
    /**
     * Events with no data are singleton objects, so every send reuses one instance whose name and
     * empty attributes never change.
     */
    object PurchasedFirstIAP: Event {
        override val name: String get() = "UA_PurchasedFirstIAP"
        override val attributes: Map<String, Any> get() = emptyMap()
    }
    object FinishedFTUE: Event {
        override val name: String get() = "UA_FinishedFTUE"
        override val attributes: Map<String, Any> get() = emptyMap()
    }
    object CreatedUser: Event {
        override val name: String get() = "UA_CreatedUser"
        override val attributes: Map<String, Any> get() = emptyMap()
    }
    object SwitchedRoom: Event {
        override val name: String get() = "UA_SwitchedRoom"
        override val attributes: Map<String, Any> get() = emptyMap()
    }

}
