/*
 * Holds a parcelable snapshot of a crew's profile. It combines a CrewModel, a description,
 * permissions as raw ints, the viewer's CrewRankModel, a creation time and a count of pending join
 * requests. equals, hashCode and toString are written by hand so the IntArray is compared, hashed
 * and printed by its contents. The other fields use their own equality, which gives content
 * comparison for the nested crew and its flag.
 */
package com.valritix.android.jmodel.crew.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CrewProfileModel(
    val crew: CrewModel,
    val crewDescription: String,
    val permissions: IntArray,
    val rankModel: CrewRankModel,
    val createdAt: Long,
    val pendingJoinRequestsCount: Int
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CrewProfileModel

        if (crew != other.crew) return false
        if (crewDescription != other.crewDescription) return false
        // Compares contents in order, so permissions [1, 2] and [2, 1] make two profiles unequal.
        if (!permissions.contentEquals(other.permissions)) return false
        if (rankModel != other.rankModel) return false
        if (createdAt != other.createdAt) return false
        if (pendingJoinRequestsCount != other.pendingJoinRequestsCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = crew.hashCode()
        result = 31 * result + crewDescription.hashCode()
        result = 31 * result + permissions.contentHashCode()
        result = 31 * result + rankModel.hashCode()
        // Folds the 64-bit Long into an Int through its hashCode before mixing it in.
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + pendingJoinRequestsCount
        return result
    }

    override fun toString(): String {
        // contentToString prints the actual permission values rather than the array's identity.
        return "CrewProfileModel(crew=$crew, crewDescription=$crewDescription, permissions=${permissions.contentToString()}, rankModel=$rankModel, createdAt=$createdAt, pendingJoinRequestsCount=$pendingJoinRequestsCount)"
    }
}
