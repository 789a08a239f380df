/*
 * Sealed base for profile routes, built on AppRoute and not full screen unless a subclass passes
 * true.
 */
package com.hr.models

sealed class ProfileRoute(
    isFullScreen: Boolean = false,
):
    AppRoute(
        isFullScreen = isFullScreen,
    ) {
    /**
     * Null unless a subclass overrides it to report where the profile navigation came from.
     */
    open val userProfileNavigationSource: UserProfileNavigationSource? = null
}
