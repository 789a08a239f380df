/*
 * Each call builds a new Room shared flow with no replay and one extra buffer slot.
 */
package com.valritix.android.bridge

import com.hr.models.Room
import kotlinx.coroutines.flow.MutableSharedFlow

internal object RoomFullyLoadedStateFactory : () -> MutableSharedFlow<Room> {
    override fun invoke() = MutableSharedFlow<Room>(0, extraBufferCapacity = 1)
}
