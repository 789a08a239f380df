/*
 * Replaces each incoming lifecycle event with Unit, so downstream learns only that an event
 * occurred, not which one.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.JniRoomLifecycleEvent
import kotlinx.coroutines.flow.FlowCollector

class RoomFullyLoadedMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<JniRoomLifecycleEvent> {
    override suspend fun emit(value: JniRoomLifecycleEvent) = collector.emit(Unit)
}
