/*
 * Wraps a sale id string so it is not swapped for other strings.
 */
package com.hr.models

@JvmInline
value class SaleId(val value: String)
