/*
 * Carries a crew as primitives and strings that can be parcelled, with toCrew and Crew.toBridge
 * converting to and from the Crew domain type. Each field maps one to one onto a wrapped value
 * type, and the flag goes through CrewFlagModel's own conversions. locale is private, so outside
 * code cannot read it directly. It still takes part in equality and hashing, is printed by
 * toString and is passed into the domain Crew. equals, hashCode and toString are written by hand
 * but cover every constructor field.
 */
package com.valritix.android.jmodel.crew.model

import android.os.Parcelable
import com.hr.models.MaxMemberCount
import com.hr.models.MemberCount
import com.hr.models.crew.Crew
import com.hr.models.crew.CrewId
import com.hr.models.crew.CrewLocale
import com.hr.models.crew.CrewName
import com.hr.models.crew.IsOpen
import kotlinx.parcelize.Parcelize

@Parcelize
data class CrewModel(
    val crewId: String,
    val name: String,
    val flag: CrewFlagModel,
    private val locale: String,
    val numMembers: Int,
    val maxMembers: Int,
    val isOpen: Boolean
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrewModel) return false

        if (crewId != other.crewId) return false
        if (name != other.name) return false
        // This relies on CrewFlagModel's content-based equals, so crews whose flags hold equal
        // color arrays still match.
        if (flag != other.flag) return false
        if (locale != other.locale) return false
        if (numMembers != other.numMembers) return false
        if (maxMembers != other.maxMembers) return false
        if (isOpen != other.isOpen) return false

        return true
    }

    override fun hashCode(): Int {
        var result = crewId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + locale.hashCode()
        // Int counts are added directly, while the Boolean below becomes 1 or 0 so it can join the
        // same 31-multiplier chain.
        result = 31 * result + numMembers
        result = 31 * result + maxMembers
        result = 31 * result + (if (isOpen) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CrewModel(crewId=$crewId, name=$name, flag=$flag, locale=$locale, numMembers=$numMembers, maxMembers=$maxMembers, isOpen=$isOpen)"
    }

    /**
     * The flag is converted through toCrewFlag, so the crew and its flag are turned into domain
     * types together.
     */
    fun toCrew() = Crew(
        id = CrewId(crewId),
        name = CrewName(name),
        flag = flag.toCrewFlag(),
        locale = CrewLocale(locale),
        memberCount = MemberCount(numMembers),
        maxMemberCount = MaxMemberCount(maxMembers),
        isOpen = IsOpen(isOpen)
    )

    companion object {
        // EMPTY nests CrewFlagModel.EMPTY so the placeholder crew also has a placeholder flag.
        val EMPTY = CrewModel("", "", CrewFlagModel.EMPTY, "", 0, 0, false)
    }
}

fun Crew.toBridge() = CrewModel(
    crewId = id.value,
    name = name.value,
    flag = flag.toBridge(),
    locale = locale.value,
    numMembers = memberCount.value,
    maxMembers = maxMemberCount.value,
    isOpen = isOpen.value
)
