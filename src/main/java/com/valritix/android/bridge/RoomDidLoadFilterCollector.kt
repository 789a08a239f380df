/*
 * Forwards only RoomDidLoad lifecycle events to the wrapped downstream collector.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.JniRoomLifecycleEvent
import kotlinx.coroutines.flow.FlowCollector

class RoomDidLoadFilterCollector(private val collector: FlowCollector<JniRoomLifecycleEvent>) : FlowCollector<JniRoomLifecycleEvent> {
    override suspend fun emit(value: JniRoomLifecycleEvent) {
        // Every other subtype returns without emitting, so downstream receives nothing for those
        // events.
        if (value is JniRoomLifecycleEvent.RoomDidLoad) {
            collector.emit(value)
        }
    }
}
