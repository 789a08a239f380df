/*
 * Implements the event service by delegating to two sources: the repository's current event
 * supplies the full active-event model, and the bridge supplies item boosts, the event id and
 * type, the theme index and outfits. The suspend methods wait on the bridge's Rx results through
 * coroutine await.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toActiveEvent
import com.valritix.android.gluecodium.event.EventRepository
import com.hr.event.EventService
import com.hr.models.Outfit
import com.hr.models.event.ActiveEvent
import com.hr.models.event.EventType
import kotlinx.coroutines.rx2.await

class EventServiceImpl(private val eventRepository: EventRepository,
                       private val eventBridge: EventBridge) : EventService {

    override fun getItemBoost(itemId: String): Float {
        return eventBridge.boostForDescriptorId(itemId)
    }

    override suspend fun getActiveEvent(): ActiveEvent? {
        return eventRepository.currentEvent?.toActiveEvent()
    }

    /**
     * An empty id from the bridge is returned as null, so callers never receive a blank event id.
     */
    override suspend fun getActiveEventId(): String? {
        return eventBridge.activeEventId().await()
            .takeIf { it.isNotEmpty() }
    }

    override suspend fun getActiveEventType(): EventType {
        return eventBridge.activeEventType().await()
            .toEventType()
    }

    override suspend fun getActiveThemeIndex(): Int {
        return eventBridge.currentThemeIndex().await()
    }

    override suspend fun getOutfitForThemeIndex(index: Int): Outfit? {
        return eventBridge.getOutfitForThemeIndex(index)
    }
}
