/*
 * Trade actions, each carrying the lowercase string sent as an analytics value.
 */
package com.hr.analytics

enum class TradeActionType(val type: String) {
    UNKNOWN("unknown"),
    NEW("new"),
    ADD_ITEM("add_item"),
    REMOVE_ITEM("remove_item"),
    CANCEL("cancel"),
    ACCEPT("accept"),
    COLLECT("collect")
}
