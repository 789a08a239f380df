/*
 * Builds the loaded dialog state by looking up the item view, quantity, default direction and last
 * purchase time for the config, then emitting a single Loaded state.
 */
package com.hr.gameitem

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun GameItemViewModel.doInitLoaded(
    config: GameItemDialogConfig,
    collector: FlowCollector<GameItemViewModel.State>,
) {
    val gameItem = config.gameItem
    val universalItemView = universalItemService.getUniversalItemView(gameItem)
    val quantity = getQuantity(config)
    val direction = getDefaultDirection(gameItem)
    val timestamp = getLastPurchasedTimestamp(config)
    // Only collection purchases observe offer updates, and observing starts before the state is
    // emitted.
    if (config is GameItemDialogConfig.PurchaseCollectionItem) {
        observeOfferUpdates(config)
    }
    collector.emit(
            GameItemViewModel.State.Loaded(
                config,
                universalItemView,
                quantity,
                direction,
                0,
                timestamp,
            ),
    )
}
