package com.hr.models

import java.io.Serializable

/**
 * Serializable so routes can be stored or passed in serialized form; subclasses must stay
 * serializable. The flags after isFullScreen are what a route asks of the router; none is read
 * yet.
 */
sealed class AppRoute(
    open val isFullScreen: Boolean = false,
    fragment: Any? = null,
    forwardOnly: Boolean = false,
    needsAuth: Boolean = false,
    nextPreviousSet: Boolean = false,
    locationSensitive: Boolean = false,
    allowsHideHud: Boolean = false,
    isFullScrim: Boolean = false,
) : Serializable
