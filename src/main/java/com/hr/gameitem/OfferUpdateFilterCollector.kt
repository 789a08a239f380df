/*
 * Forwards an upstream value downstream only when its offer update equals one built from the
 * item's offer and section indexes.
 */
package com.hr.gameitem

import com.hr.models.CollectionItem
import com.hr.models.shop.ItemCollectionOfferUpdate
import com.hr.models.shop.ItemCollectionUpdate
import kotlinx.coroutines.flow.FlowCollector

class OfferUpdateFilterCollector(
    private val downstream: FlowCollector<ItemCollectionUpdate>,
    private val collectionItem: CollectionItem,
) : FlowCollector<ItemCollectionUpdate> {
    override suspend fun emit(value: ItemCollectionUpdate) {
        // Pass on only updates that refer to this item's offer.
        if (value.offerUpdate == ItemCollectionOfferUpdate(collectionItem.offerIndex, collectionItem.sectionIndex)) {
            downstream.emit(value)
        }
    }
}
