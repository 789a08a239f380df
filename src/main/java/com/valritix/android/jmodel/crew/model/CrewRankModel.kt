package com.valritix.android.jmodel.crew.model

import androidx.annotation.Keep

/**
 * Ranks run from 0 to 6 in declaration order.
 */
enum class CrewRankModel(private val rank: Int) {
    CrewRank_None(0),
    CrewRank_Invited(1),
    CrewRank_Requested(2),
    CrewRank_Member(3),
    CrewRank_Senior(4),
    CrewRank_Admin(5),
    CrewRank_Founder(6);

    companion object {
        // Compares against the part after the "CrewRank_" prefix, ignoring case; unknown names give CrewRank_None.
        @Keep
        @JvmStatic
        fun getCrewRankModelByName(name: String): CrewRankModel {
            // Returns the first match, so a name given with different case still resolves to a
            // single rank.
            return CrewRankModel.values().firstOrNull {
                it.name.substringAfter('_').equals(name, ignoreCase = true)
            } ?: CrewRankModel.CrewRank_None
        }
    }
}
