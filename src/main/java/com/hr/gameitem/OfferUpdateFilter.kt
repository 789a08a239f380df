/*
 * A Flow that wraps an upstream of collection updates. On collection, it routes each value through
 * a filtering collector bound to one collection item.
 */
package com.hr.gameitem

import com.hr.models.CollectionItem
import com.hr.models.shop.ItemCollectionUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OfferUpdateFilter(
    private val upstream: Flow<ItemCollectionUpdate>,
    private val collectionItem: CollectionItem,
) : Flow<ItemCollectionUpdate> {
    override suspend fun collect(collector: FlowCollector<ItemCollectionUpdate>) {
        upstream.collect(OfferUpdateFilterCollector(collector, collectionItem))
    }
}
