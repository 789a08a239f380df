/*
 * Mirrors the shared room lifecycle events as a sealed hierarchy. toRoomLifecycleEvent maps each
 * case to its counterpart. Only the connect event carries data, a room model that is converted
 * along the way.
 */
package com.valritix.android.jmodel.room.model

import com.hr.models.room.RoomLifecycleEvent

sealed class JniRoomLifecycleEvent {
    object RoomWillChange : JniRoomLifecycleEvent()
    data class RoomDidConnect(val room: RoomInfoModel) : JniRoomLifecycleEvent()
    object RoomDidLoad : JniRoomLifecycleEvent()
    object RoomJoinDidFail : JniRoomLifecycleEvent()
    object RoomDidDisconnect : JniRoomLifecycleEvent()

    /**
     * Singleton cases are matched by equality and the data case by type. The sealed class makes
     * the when exhaustive, so a new subclass needs its own branch.
     */
    fun toRoomLifecycleEvent(): RoomLifecycleEvent {
        return when (this) {
            RoomWillChange -> RoomLifecycleEvent.RoomWillChange
            is RoomDidConnect -> RoomLifecycleEvent.RoomDidConnect(this.room.toRoom())
            RoomDidLoad -> RoomLifecycleEvent.RoomDidLoad
            RoomJoinDidFail -> RoomLifecycleEvent.RoomJoinDidFail
            RoomDidDisconnect -> RoomLifecycleEvent.RoomDidDisconnect
        }
    }
}
