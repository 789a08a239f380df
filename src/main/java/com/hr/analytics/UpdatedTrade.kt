/*
 * Analytics event for a trade change, reporting the action's string under the key type.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

data class UpdatedTrade(private val actionType: TradeActionType) : Event {
    override val name: String = "Messenger_UpdatedTrade"
    override val attributes: Map<String, Any> = mapOf("type" to actionType.type)
}
