/*
 * A route that carries the current title and a serializable scope. Equality, hash code and string
 * form cover both values, so the scope's own equals decides whether two routes match.
 */
package com.hr.models

import java.io.Serializable

class UserGrabNameSetupRoute(
	val currentName: Title,
	/**
	 * @see [UserGrabItemSelectRoute.scope]
	 */
	val scope: Serializable,
): AppRoute(
	locationSensitive = true,
	fragment = null,
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserGrabNameSetupRoute) return false
		if (currentName != other.currentName) return false
		if (scope != other.scope) return false
		return true
	}

	override fun hashCode(): Int {
		// Combines the two hashes; for example, a name hash of 3 and a scope hash of 4 give 3 * 31
		// + 4 = 97.
		return currentName.hashCode() * 31 + scope.hashCode()
	}
	
	override fun toString(): String {
		return "UserGrabNameSetupRoute(" +
			"currentName=$currentName" +
			", scope=$scope" +
			")"
	}
}
