/*
 * Route to a profile chosen by username, with a full-screen flag that defaults to false and is
 * also passed up to ProfileRoute. Two routes are equal only when both the username and the flag
 * match.
 */
package com.hr.models

class UsernameProfileRoute(
    val username: Username,
    override val isFullScreen: Boolean = false,
) : ProfileRoute(isFullScreen) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsernameProfileRoute) return false

        if (username != other.username) return false
        if (isFullScreen != other.isFullScreen) return false

        return true
    }

    override fun hashCode(): Int {
        var result = username.hashCode()
        // The flag adds 1 or 0 after the username hash is multiplied by 31.
        result = 31 * result + (if (isFullScreen) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UsernameProfileRoute(username=$username, isFullScreen=$isFullScreen)"
    }
}
