/*
 * A route that carries a serializable scope and an allowed item count. Equality and hash code
 * combine both values, so matching depends on the scope's own equals implementation.
 */
package com.hr.models

import java.io.Serializable

/**
 * @param scope serializable identifier of the scope this select route belongs to
 */
class UserGrabItemSelectRoute(
	val scope: Serializable,
	val allowedItemCount: Int,
): AppRoute(
	locationSensitive = true,
	fragment = null,
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserGrabItemSelectRoute) return false
		if (scope != other.scope) return false
		return allowedItemCount == other.allowedItemCount
	}

	override fun hashCode(): Int {
		// Combines the two values; for example, a scope hash of 2 and a count of 5 give 2 * 31 + 5
		// = 67.
		return scope.hashCode() * 31 + allowedItemCount
	}

	override fun toString(): String {
		return "UserGrabItemSelectRoute(scope=$scope, allowedItemCount=$allowedItemCount)"
	}
}
