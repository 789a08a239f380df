package com.minolin.tapsdk.state

/**
 * Kind of event captured by the page; sent as its ordinal.
 */
enum class EventType {
    LOG,
    ERROR
}
