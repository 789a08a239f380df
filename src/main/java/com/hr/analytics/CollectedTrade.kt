/*
 * Analytics event for a collected messenger trade, reporting the sent and received item lists and
 * the partner id.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

data class CollectedTrade(
    private val itemsSent: List<String>,
    private val itemsReceived: List<String>,
    private val partnerId: String
) : Event {
    override val name: String = "Messenger_CollectedTrade"
    /**
     * Built once, at construction.
     */
    override val attributes: Map<String, Any> = mapOf(
        "items_sent" to itemsSent,
        "items_received" to itemsReceived,
        "partner_id" to partnerId
    )
}
