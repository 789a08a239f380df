/*
 * Serializable value record for a crew: its id, name, flag, locale, member counts and open state.
 */
package com.hr.models

import com.hr.models.crew.IsOpen
import java.io.Serializable

data class Crew(
    val id: CrewId,
    val name: CrewName,
    val flag: CrewFlag,
    val locale: CrewLocale,
    val memberCount: MemberCount,
    val maxMemberCount: MaxMemberCount,
    val isOpen: IsOpen,
) : Serializable
