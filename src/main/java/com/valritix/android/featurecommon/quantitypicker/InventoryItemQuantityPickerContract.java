/*
 * Pairs the quantity-picker Presenter, which receives item and trade events, with the View it
 * reports back to about allowed and existing quantities and trade changes.
 */
package com.valritix.android.featurecommon.quantitypicker;

import com.valritix.android.jmodel.inbox.model.GameItemModel;

public interface InventoryItemQuantityPickerContract {

interface Presenter {

    void fetchItemQuantity(GameItemModel inventoryItemModel);

    void removeFromTradeClicked(GameItemModel inventoryItemModel);

    void addToTradeClicked(int quantity);

    void tradeChanged(GameItemModel tradeItemModel);
}

interface View {

    void allowItemQuantitySelection(int quantity);

    void renderExistingItemQuantity(int quantity);

    void changeTrade(GameItemModel tradeItems);

    void itemRemovedFromTrade(GameItemModel inventoryItemModel);
}

}
