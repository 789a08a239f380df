/*
 * Immutable record of one purchase, with its acknowledgement state and token.
 */
package com.hr.models.purchase

data class Purchase(
    val receiptJson: String,
    val signature: String,
    val sku: String,
    val orderId: String,
    val isAcknowledged: Boolean,
    val purchaseToken: String
)
