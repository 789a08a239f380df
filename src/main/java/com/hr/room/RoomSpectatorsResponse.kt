/*
 * Holds one page of spectators returned by RoomSpectatorsSource.getNextPage.
 */
package com.hr.room

import com.hr.models.User

data class RoomSpectatorsResponse(val spectators: List<User>)
