/*
 * A back-navigable route that holds a user and an optional list of chat messages. Equality,
 * hashing and toString are all built from both fields.
 */
package com.hr.models

class ModerateRoute protected constructor() : AppRoute(forwardOnly = false) {
    /**
     * Read by equals, hashCode and toString, so it must be assigned before any of them run, or
     * Kotlin throws on the uninitialized read.
     */
    lateinit var user: User
        private set
    var chatMessages: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModerateRoute) return false

        if (user != other.user) return false
        if (chatMessages != other.chatMessages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = user.hashCode()
        // A null list hashes as 0, while an empty list hashes as 1, so null and empty don't
        // collide here.
        result = 31 * result + (chatMessages?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModerateRoute(" +
            "user=$user, " +
            "chatMessages=${chatMessages}" +
            ")"
    }
}
