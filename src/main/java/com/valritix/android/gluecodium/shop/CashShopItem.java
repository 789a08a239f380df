package com.valritix.android.gluecodium.shop;

/**
 * An item that can be purchased with Emoji-Bubbles
 */
public final class CashShopItem {
    /**
     * Reward GameItem
     */
    public com.valritix.android.gluecodium.inventory.GameItem item;

    /**
     * Price of item
     */
    public com.valritix.android.gluecodium.inventory.CurrencyCost cost;

    /**
     * Icon to display representing item
     */
    public String iconUrl;

    /**
     * Stores the item, price and icon as given; no validation of null values.
     */
    public CashShopItem(com.valritix.android.gluecodium.inventory.GameItem item, com.valritix.android.gluecodium.inventory.CurrencyCost cost, String iconUrl) {
        this.item = item;
        this.cost = cost;
        this.iconUrl = iconUrl;
    }
}
