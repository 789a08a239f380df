/*
 * Describes one crew by grouping typed wrappers for id, name and locale with its flag design,
 * current and maximum member counts and open state, and implements Serializable.
 */
package com.hr.models.crew

import com.hr.models.MaxMemberCount
import com.hr.models.MemberCount
import java.io.Serializable

data class Crew(
    val id: CrewId,
    val name: CrewName,
    val flag: CrewFlag,
    val locale: CrewLocale,
    val memberCount: MemberCount,
    val maxMemberCount: MaxMemberCount,
    val isOpen: IsOpen
) : Serializable {
    override fun toString(): String {
        return "Crew(id=$id, name=$name, flag=$flag, locale=$locale, memberCount=$memberCount, maxMemberCount=$maxMemberCount, isOpen=$isOpen)"
    }
}
