/*
 * Reports a change to collectionId; collection and offerUpdate may each be null.
 */
package com.hr.models.shop

data class ItemCollectionUpdate(
    val collectionId: String,
    val collection: ItemCollection?,
    val totalLimitedStockLeft: Long,
    val offerUpdate: ItemCollectionOfferUpdate?
)
