/*
 * Drawer item for one user, keyed by the user's id value, with view type 1.
 */
package com.hr.room

import com.hr.models.User

data class RoomInfoDrawerSpectator(val user: User, val isLocal: Boolean) : RoomInfoDrawerDisplayItem {
    override val id: String get() = user.id.value
    override fun viewType(): Int = 1

    companion object
}
