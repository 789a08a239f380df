/*
 * Asks for a user profile by username alone. Equality and the hash depend only on the username, so
 * two requests for the same name match as map keys or set entries.
 */
package com.hr.models

class UsernameUserProfileRequest(val username: Username) : UserProfileRequest() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsernameUserProfileRequest) return false

        if (username != other.username) return false

        return true
    }

    override fun hashCode(): Int {
        return username.hashCode()
    }

    override fun toString(): String {
        return "UsernameUserProfileRequest(username=$username)"
    }
}
