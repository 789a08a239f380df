/*
 * Turns offer updates into stock inputs for the view model. For each update carrying both a
 * collection and an offer position, it reads that offer's remaining and total limited stock.
 */
package com.hr.gameitem

import com.hr.models.shop.ItemCollectionUpdate
import kotlinx.coroutines.flow.FlowCollector

internal class OfferUpdateCollector(
    private val viewModel: GameItemViewModel,
) : FlowCollector<ItemCollectionUpdate> {
    override suspend fun emit(value: ItemCollectionUpdate) {
        val collection = value.collection
        val update = value.offerUpdate
        // Updates missing either part are dropped, and the indexes must point at an existing
        // offer.
        if (collection != null && update != null) {
            val offer = collection.sections[update.sectionIndex].offers[update.offerIndex]
            viewModel.input(
                GameItemViewModel.Input.UpdateStock(offer.limitedStockRemaining, offer.limitedStockTotal),
            )
        }
    }
}
