/*
 * Holds one recent tip with its amount, tipper, time and optional message, and is serializable.
 */
package com.hr.models

import java.io.Serializable

data class TipJarRecentTip(
    val id: String,
    val tip: Price,
    val tipper: User,
    val tippedAt: Timestamp,
    val message: String?
) : Serializable {
}
