package com.hr.models

import com.hr.models.crew.CrewId

/**
 * Uses the typed CrewId, while other crew routes pass a raw String. from names the screen that
 * opened the profile; callers that don't say pass null.
 */
data class CrewProfileRoute(
    val crewId: CrewId,
    val from: String? = null
) : AppRoute()
