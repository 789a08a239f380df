/*
 * Route to the room tab, carrying one openGoals flag with the route.
 */
package com.hr.models

data class RoomTabAppRoute(
    val openGoals: Boolean
) : AppRoute()
