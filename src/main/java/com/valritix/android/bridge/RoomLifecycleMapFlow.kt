/*
 * Collecting this flow collects upstream through RoomLifecycleMapCollector, so every native
 * lifecycle event arrives converted to a RoomLifecycleEvent. Each collect starts a fresh upstream
 * collection.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.JniRoomLifecycleEvent
import com.hr.models.room.RoomLifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoomLifecycleMapFlow(private val upstream: Flow<JniRoomLifecycleEvent>) : Flow<RoomLifecycleEvent> {
    override suspend fun collect(collector: FlowCollector<RoomLifecycleEvent>) = upstream.collect(RoomLifecycleMapCollector(collector))
}
