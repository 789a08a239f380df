package com.hr.models

/**
 * Sealed, so every implementation sits in this module and when-expressions can be exhaustive.
 */
sealed interface Image: java.io.Serializable
