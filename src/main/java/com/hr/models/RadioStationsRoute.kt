/*
 * Non-full-screen route to the radio station list for a given room profile.
 */
package com.hr.models

data class RadioStationsRoute(
    val roomProfile: RoomProfile,
): AppRoute(
    isFullScreen = false,
)
