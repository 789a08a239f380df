package com.hr.models.event

/**
 * An enum representing a type of an event
 */
enum class EventType {
    None,
    Donate,
    Prank,
    Style;

    val analyticsName: String
        get() {
            // Exhaustive when, so a new constant fails to compile until it gets a name.
            return when (this) {
                // None is reported to analytics as "unknown", not "none".
                None -> "unknown"
                Donate -> "donate"
                Prank -> "prank"
                Style -> "style"
            }
        }
}
