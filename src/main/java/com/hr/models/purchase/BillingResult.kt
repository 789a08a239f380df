/*
 * Carries a billing response code with its debug message.
 */
package com.hr.models.purchase

data class BillingResult(
    val responseCode: Int,
    val debugMessage: String,
)
