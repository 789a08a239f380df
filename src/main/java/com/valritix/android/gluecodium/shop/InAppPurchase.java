package com.valritix.android.gluecodium.shop;

/**
 * In-App purchasable reward items or currency bundle
 */
public final class InAppPurchase {
    /**
     * Identifier for this purchase
     */
    public String purchaseId;

    /**
     * App store product identifier
     */
    public String inAppPurchaseId;

    /**
     * Currency amount to award on purchase success
     */
    public com.valritix.android.gluecodium.inventory.CurrencyCost currency;

    /**
     * Icon to represent purchase bundle
     */
    public String iconUrl;

    /**
     * Additional rewards to grant on purchase
     */
    public java.util.List<com.valritix.android.gluecodium.inventory.GameItem> additionalRewards;

    /**
     * Badge to display with the stated amount
     */
    public IAPBadge badge;

    /**
     * nullable Percentage off from normal price
     */
    public String salePercentOff;

    /**
     * nullable Currency bonuses to display on purchase
     */
    public java.util.List<com.valritix.android.gluecodium.inventory.GameItem> bonusRewards;

    /**
     * Stores all fields as given; salePercentOff and bonusRewards may be null, and no other checks
     * are made.
     */
    public InAppPurchase(String purchaseId, String inAppPurchaseId, com.valritix.android.gluecodium.inventory.CurrencyCost currency, String iconUrl, java.util.List<com.valritix.android.gluecodium.inventory.GameItem> additionalRewards, IAPBadge badge, String salePercentOff, java.util.List<com.valritix.android.gluecodium.inventory.GameItem> bonusRewards) {
        this.purchaseId = purchaseId;
        this.inAppPurchaseId = inAppPurchaseId;
        this.currency = currency;
        this.iconUrl = iconUrl;
        this.additionalRewards = additionalRewards;
        this.badge = badge;
        this.salePercentOff = salePercentOff;
        this.bonusRewards = bonusRewards;
    }
}
