/*
 * Route to a room's profile by room id; not full-screen unless the caller says so.
 */
package com.hr.models

data class RoomProfileRoute constructor(
    val roomId: String,
    override val isFullScreen: Boolean = false
) : AppRoute()
