/*
 * Profile route for the local user, which passes false to ProfileRoute and never has a navigation
 * source.
 */
package com.hr.models

class LocalUserProfileRoute protected constructor() : ProfileRoute(false) {
    override val userProfileNavigationSource: UserProfileNavigationSource? = null

    /**
     * The source is always null, so any two instances are equal and each one hashes to 0.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            (other is LocalUserProfileRoute && userProfileNavigationSource == other.userProfileNavigationSource)

    override fun hashCode(): Int = userProfileNavigationSource?.hashCode() ?: 0

    override fun toString(): String =
        "LocalUserProfileRoute(userProfileNavigationSource=$userProfileNavigationSource)"
}
