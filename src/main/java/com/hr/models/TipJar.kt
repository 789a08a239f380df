package com.hr.models

/**
 * A tip jar: what it has collected from how many tippers, and whose it is.
 */
data class TipJar(
    val id: String,
    val currencyCollected: Price,
    val tippersCount: Long,
    val owner: User,
)
