/*
 * Exception describing a purchase whose currency code could not be resolved, with its SKU and
 * price.
 */
package com.hr.analytics

data class InvalidCurrencyReportingException(
        private val sku: String,
        private val currencyCode: String,
        private val price: Double
) : RuntimeException("SKU: $sku, Currency: $currencyCode, Price: $price")
