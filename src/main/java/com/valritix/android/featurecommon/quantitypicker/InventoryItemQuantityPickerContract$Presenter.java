package com.valritix.android.featurecommon.quantitypicker;

import com.valritix.android.jmodel.inbox.model.GameItemModel;

/**
 * Presenter side of the quantity picker; calls come from the dialog in response to user actions.
 */
public interface InventoryItemQuantityPickerContract$Presenter {

    void fetchItemQuantity(GameItemModel inventoryItemModel);

    void removeFromTradeClicked(GameItemModel inventoryItemModel);

    /**
     * Takes only a count, so the item it applies to must already have been passed to
     * fetchItemQuantity.
     */
    void addToTradeClicked(int quantity);

    void tradeChanged(GameItemModel tradeItemModel);
}
