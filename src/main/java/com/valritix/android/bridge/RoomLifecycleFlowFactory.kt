/*
 * Each call builds a new lifecycle-event shared flow without replay and with one extra buffer
 * slot. That slot lets a single emission go ahead of the slowest subscriber before the emitter
 * suspends.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.JniRoomLifecycleEvent
import kotlinx.coroutines.flow.MutableSharedFlow

internal object RoomLifecycleFlowFactory : () -> MutableSharedFlow<JniRoomLifecycleEvent> {
    override fun invoke() = MutableSharedFlow<JniRoomLifecycleEvent>(0, extraBufferCapacity = 1)
}
