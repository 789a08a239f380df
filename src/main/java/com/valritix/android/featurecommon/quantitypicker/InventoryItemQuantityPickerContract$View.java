package com.valritix.android.featurecommon.quantitypicker;

import com.valritix.android.jmodel.inbox.model.GameItemModel;

/**
 * Callbacks the presenter uses to update the quantity picker screen.
 */
public interface InventoryItemQuantityPickerContract$View {

    /**
     * The quantity sets the upper limit the user can choose.
     */
    void allowItemQuantitySelection(int quantity);

    void renderExistingItemQuantity(int quantity);

    void changeTrade(GameItemModel tradeItems);

    void itemRemovedFromTrade(GameItemModel inventoryItemModel);
}
