/*
 * Route that carries a single CrewFlag as its data.
 */
package com.hr.models

import com.hr.models.crew.CrewFlag

data class EditCrewFlagRoute(
    val crewFlag: CrewFlag
) : AppRoute()
