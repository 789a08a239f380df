/*
 * Inline value class wrapping a String so sale text has its own type.
 */
package com.hr.models.shop

@JvmInline
value class IapSaleText(val value: String)
