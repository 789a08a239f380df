package com.hr.models

import com.hr.models.crew.Crew

/**
 * Route that carries a whole crew object and no other arguments.
 */
data class CrewEventPerformanceRoute(
    val crew: Crew,
) : AppRoute()
