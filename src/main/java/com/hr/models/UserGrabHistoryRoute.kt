/*
 * A route keyed by a grab identifier. Equality, hash code and string form depend only on grabId,
 * so two routes to the same grab compare equal.
 */
package com.hr.models

class UserGrabHistoryRoute(
	val grabId: Identifier,
): AppRoute(
	locationSensitive = true,
	fragment = null,
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserGrabHistoryRoute) return false
		if (grabId != other.grabId) return false
		return true
	}

	override fun hashCode(): Int {
		return grabId.hashCode()
	}

	override fun toString(): String {
		return "UserGrabHistoryRoute(grabId=$grabId)"
	}
}
