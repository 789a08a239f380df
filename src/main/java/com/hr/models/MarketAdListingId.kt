/*
 * Typed wrapper for an ad listing id, stored as a plain String at runtime.
 */
package com.hr.models

@JvmInline
value class MarketAdListingId(val value: String)
