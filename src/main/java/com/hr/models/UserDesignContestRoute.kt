/*
 * A route keyed by a contest id string. Equality, hash code and string form use only contestId, so
 * two instances with the same id match as keys.
 */
package com.hr.models

class UserDesignContestRoute(
	val contestId: String,
): AppRoute(true, null) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserDesignContestRoute) return false
		if (contestId != other.contestId) return false
		return true
	}

	override fun hashCode(): Int {
		return contestId.hashCode()
	}

	override fun toString(): String {
		return "UserDesignContestRoute(contestId=$contestId)"
	}
}
