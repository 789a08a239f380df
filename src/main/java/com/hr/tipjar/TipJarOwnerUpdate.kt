package com.hr.tipjar

import com.hr.models.Price

/**
 * A change to a tip jar that its owner sees: the gold collected so far, the furniture's render
 * state and the number of tippers.
 */
data class TipJarOwnerUpdate(
    val tipJarId: String,
    val currencyCollected: Price,
    val furnitureRenderState: String,
    val tippersCount: Long
)
