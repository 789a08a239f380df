package com.hr.event

import com.hr.models.Outfit
import com.hr.models.event.ActiveEvent
import com.hr.models.event.EventType

/** The running event: its id, type and theme, and the boost it gives an item. */
interface EventService {
    fun getItemBoost(itemId: String): Float

    suspend fun getActiveEvent(): ActiveEvent?

    suspend fun getActiveEventId(): String?

    suspend fun getActiveEventType(): EventType

    suspend fun getActiveThemeIndex(): Int

    suspend fun getOutfitForThemeIndex(index: Int): Outfit?
}
