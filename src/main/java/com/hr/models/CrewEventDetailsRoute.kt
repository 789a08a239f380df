package com.hr.models

import com.hr.models.crew.Crew
import com.hr.models.crew.CrewEventResult

/**
 * Route that carries a whole crew object together with one of its event results.
 */
data class CrewEventDetailsRoute(
    val crew: Crew,
    val result: CrewEventResult
) : AppRoute()
