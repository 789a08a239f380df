/*
 * Records one change to a trade: an item and whether it is added or removed.
 */
package com.hr.models

data class TradeChange(val type: TradeChangeType, val item: GameItem)
