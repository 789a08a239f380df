/*
 * Supplies the current room, which may be null, and a signal for when the room has fully loaded.
 */
package com.hr.room

import com.hr.models.Room
import kotlinx.coroutines.flow.Flow

interface CurrentRoomSource {

  val currentRoom: Flow<Room?>

  fun roomFullyLoadedFlow(): Flow<Unit>
}
