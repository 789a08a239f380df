package com.hr.models

import java.io.Serializable

/**
 * Serializable so routes can be stored or passed in serialized form; subclasses must stay
 * serializable.
 */
sealed class AppRoute(
    open val isFullScreen: Boolean = false,
) : Serializable
