/*
 * Route to room options with an Int mode and an optional profile, and it is not full screen by
 * default.
 */
package com.hr.models

data class RoomOptionsRoute(
    val mode: Int,
    val roomProfile: RoomProfile? = null,
    override val isFullScreen: Boolean = false,
): AppRoute()
