/*
 * Closed set of room lifecycle events; only the connect event carries a Room, and the rest are
 * singletons.
 */
package com.hr.models.room

import com.hr.models.Room

sealed class RoomLifecycleEvent {
    data class RoomDidConnect(val room: Room) : RoomLifecycleEvent()
    object RoomDidDisconnect : RoomLifecycleEvent()
    object RoomDidLoad : RoomLifecycleEvent()
    object RoomWillChange : RoomLifecycleEvent()
    object RoomJoinDidFail : RoomLifecycleEvent()
}
