/*
 * Price as a Float amount with a currency code, java.io.Serializable so it can travel in
 * serialized form.
 */
package com.hr.models

data class IapPrice(
    val amount: Float,
    val currencyCode: String
): java.io.Serializable
