/*
 * Lists the event kinds known by name and maps each one to the matching
 * com.hr.models.event.EventType value.
 */
package com.valritix.android.jmodel.event.model

import androidx.annotation.Keep

enum class EventType {
    AnyEvent_NONE,
    AnyEvent_donate_DonateEvent,
    AnyEvent_prank_PrankEvent,
    AnyEvent_style_StyleEvent;

    /**
     * The when covers all four constants with no else branch, so adding a constant requires a new
     * branch here before it compiles.
     */
    fun toEventType(): com.hr.models.event.EventType = when (this) {
        AnyEvent_NONE -> com.hr.models.event.EventType.None
        AnyEvent_donate_DonateEvent -> com.hr.models.event.EventType.Donate
        AnyEvent_prank_PrankEvent -> com.hr.models.event.EventType.Prank
        AnyEvent_style_StyleEvent -> com.hr.models.event.EventType.Style
    }

    companion object {
        /**
         * valueOf throws for an unknown name, and runCatching turns that into AnyEvent_NONE. For
         * example, "Unknown" yields AnyEvent_NONE.
         */
        @Keep
        @JvmStatic
        fun getEventTypeByName(name: String): EventType = runCatching { valueOf(name)}.getOrDefault(AnyEvent_NONE)
    }
}
