package com.hr.models

/**
 * Names the crew by raw id string and, unlike the other crew routes here, sets isFullScrim on the
 * base route.
 */
data class CreateCrewRoomRoute(
    val crewId: String
) : AppRoute(isFullScrim = true)
