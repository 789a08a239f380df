/*
 * Route that carries a single CrewProfile as its data.
 */
package com.hr.models

import com.hr.models.crew.CrewProfile

data class EditCrewRoute(
    val crewProfile: CrewProfile
) : AppRoute()
