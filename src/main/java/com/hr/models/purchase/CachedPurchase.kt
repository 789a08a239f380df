/*
 * Holds a purchase's raw JSON and signature; the private orderId still counts in equality.
 */
package com.hr.models.purchase

import java.io.Serializable

data class CachedPurchase(
    private val orderId: String,
    val purchaseJson: String,
    val signature: String
) : Serializable
