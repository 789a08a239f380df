package com.valritix.android.gluecodium.shop;

/**
 * Cash Shop API
 */
public final class CashShop {
    /**
     * List of In-App Purchase Sales
     */
    public java.util.List<com.valritix.android.gluecodium.sales.InAppPurchaseSale> sales;

    /**
     * List of In-App Purchase Bundles
     */
    public java.util.List<InAppPurchase> purchases;

    /**
     * List of Items Available for Purchase with Emoji-Bubbles
     */
    public java.util.List<CashShopItem> bubbles;

    /**
     * List of Items Available for Purchase with Hype
     */
    public java.util.List<CashShopItem> vault;

    /**
     * Stores the given lists as they are, without copying or null checks; any argument may be
     * null.
     */
    public CashShop(java.util.List<com.valritix.android.gluecodium.sales.InAppPurchaseSale> sales, java.util.List<InAppPurchase> purchases, java.util.List<CashShopItem> bubbles, java.util.List<CashShopItem> vault) {
        this.sales = sales;
        this.purchases = purchases;
        this.bubbles = bubbles;
        this.vault = vault;
    }
}
