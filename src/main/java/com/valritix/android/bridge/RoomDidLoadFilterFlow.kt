/*
 * A flow that, when collected, collects upstream through RoomDidLoadFilterCollector, so only
 * RoomDidLoad events reach the caller. Each collect starts a new upstream collection.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.JniRoomLifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoomDidLoadFilterFlow(private val upstream: Flow<JniRoomLifecycleEvent>) : Flow<JniRoomLifecycleEvent> {
    override suspend fun collect(collector: FlowCollector<JniRoomLifecycleEvent>) = upstream.collect(RoomDidLoadFilterCollector(collector))
}
