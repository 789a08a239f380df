/*
 * Captures one collection item and, when invoked with a view model, asks that view model to
 * purchase it.
 */
package com.hr.ui.gameitem

import com.hr.gameitem.GameItemViewModel
import com.hr.models.CollectionItem

class PurchaseCollectionItemAction(private val collectionItem: CollectionItem) :
    (GameItemViewModel) -> Unit {
    override fun invoke(viewModel: GameItemViewModel) {
        viewModel.purchaseCollectionItem(collectionItem)
    }
}
