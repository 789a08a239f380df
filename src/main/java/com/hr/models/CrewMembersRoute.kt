package com.hr.models

/**
 * Route naming a crew by its raw id string rather than a typed id.
 */
data class CrewMembersRoute(
    val crewId: String
) : AppRoute()
