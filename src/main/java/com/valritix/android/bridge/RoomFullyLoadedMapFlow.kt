/*
 * Collecting this flow collects upstream through RoomFullyLoadedMapCollector, emitting one Unit
 * per upstream lifecycle event of any type.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.JniRoomLifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoomFullyLoadedMapFlow(private val upstream: Flow<JniRoomLifecycleEvent>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = upstream.collect(RoomFullyLoadedMapCollector(collector))
}
