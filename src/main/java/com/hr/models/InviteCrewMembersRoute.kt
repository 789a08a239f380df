/*
 * Route for inviting crew members, optionally carrying crew-creation data.
 */
package com.hr.models

import com.hr.models.crew.CreateCrewData

data class InviteCrewMembersRoute(
    val createCrewData: CreateCrewData?,
): AppRoute()
