/*
 * Pairs a user with that user's crew rank; both values are required and non-null.
 */
package com.hr.models.crew

import com.hr.models.User
import java.io.Serializable

data class CrewMember(val user: User, val rank: CrewRank) : Serializable {
    override fun toString(): String {
        return "CrewMember(user=$user, rank=$rank)"
    }
}
