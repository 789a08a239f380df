/*
 * Serializable pair of an available count and its maximum, with no check that ties one to the
 * other.
 */
package com.hr.models

import java.io.Serializable

data class AvailableCount(
    val available: Int,
    val max: Int,
) : Serializable
