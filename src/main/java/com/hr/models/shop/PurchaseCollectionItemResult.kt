/*
 * Enumerates the four outcomes of a collection item purchase, including Success.
 */
package com.hr.models.shop

enum class PurchaseCollectionItemResult {
    Success,
    SoldOut,
    TimeExpired,
    Failed,
}
