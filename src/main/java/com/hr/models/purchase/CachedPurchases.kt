/*
 * Cached purchases keyed by string, starting from an empty map by default.
 */
package com.hr.models.purchase

data class CachedPurchases(
    val purchases: Map<String, CachedPurchase> = emptyMap()
)
