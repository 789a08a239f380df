package com.hr.models

import com.hr.models.crew.CrewId

/**
 * Uses the typed CrewId, while other crew routes pass a raw String.
 */
data class CrewProfileRoute(
    val crewId: CrewId
) : AppRoute()
