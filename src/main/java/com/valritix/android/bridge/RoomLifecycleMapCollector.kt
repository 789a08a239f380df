/*
 * Converts each native lifecycle event with toRoomLifecycleEvent and emits the result downstream.
 * It produces one output per input, in the same order.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.JniRoomLifecycleEvent
import com.hr.models.room.RoomLifecycleEvent
import kotlinx.coroutines.flow.FlowCollector

class RoomLifecycleMapCollector(private val collector: FlowCollector<RoomLifecycleEvent>) : FlowCollector<JniRoomLifecycleEvent> {
    override suspend fun emit(value: JniRoomLifecycleEvent) = collector.emit(value.toRoomLifecycleEvent())
}
