/*
 * Combines a crew with its description, a permission list, a rank, a creation timestamp and a
 * pending join request count.
 */
package com.hr.models.crew

import com.hr.models.Timestamp
import java.io.Serializable

data class CrewProfile(
    val crew: Crew,
    val description: String,
    val permissions: List<CrewPermission>,
    val rank: CrewRank,
    val createdAt: Timestamp,
    val pendingJoinRequestsCount: Int
) : Serializable {
    /**
     * Computed once at construction from permissions and kept out of equals, hashCode and
     * toString, while copy recomputes it from the new list.
     */
    val hasEditPermission = CrewPermission.EditInfo in permissions
    override fun toString(): String {
        return "CrewProfile(crew=$crew, description=$description, permissions=$permissions, rank=$rank, createdAt=$createdAt, pendingJoinRequestsCount=$pendingJoinRequestsCount)"
    }
}
