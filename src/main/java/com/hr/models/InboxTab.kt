/*
 * Names the inbox tabs and parses their string keys.
 */
package com.hr.models

enum class InboxTab(val tab: String, ) {
    Messages("messages"),
    Activity("activity"),
    Gifts("gifts"),
    ;
    companion object {
        fun parseTab(tab: String): InboxTab {
            // Unmatched strings fall back to Messages.
            return entries.find { it.tab == tab }?: Messages
        }
    }

}
