package com.valritix.android.gluecodium.shop;

/**
 * One purchasable offer; for maxPurchasablePerDay, purchasesRemaining and limitedStockTotal, 0
 * means unlimited rather than none left.
 */
public final class ItemCollectionSectionOffer {
    /**
     * Display title
     */
    public String title;

    /**
     * Display description
     */
    public String description;

    /**
     * Cost to purchase the offer
     */
    public com.valritix.android.gluecodium.inventory.CurrencyCost cost;

    /**
     * Daily purchase limit or 0 if unlimited
     */
    public long maxPurchasablePerDay;

    /**
     * Original cost to display in strikethrough with the new cost if on sale
     */
    public long strikethroughAmount;

    /**
     * Set the badge with the percent off if discounted
     */
    public long percentOff;

    /**
     * Does the item support currency trading
     */
    public boolean isTradable;

    /**
     * Image to display along with the description
     */
    public String imageUrl;

    /**
     * Items given to the purchaser on success
     */
    public java.util.List<com.valritix.android.gluecodium.inventory.GameItem> rewards;

    /**
     * Total number of times this item can be purchased or 0 if unlimited
     */
    public long purchasesRemaining;

    /**
     * Total amount of the item to distribute to users or 0 if unlimited
     */
    public long limitedStockTotal;

    /**
     * Number of items remaining to be purchased, shows limited stock sticker on greater than 0
     */
    public long limitedStockRemaining;

    /**
     * Stores the values as given without checks; strikethroughAmount and percentOff are for
     * display only.
     */
    public ItemCollectionSectionOffer(String title, String description, com.valritix.android.gluecodium.inventory.CurrencyCost cost, long maxPurchasablePerDay, long strikethroughAmount, long percentOff, boolean isTradable, String imageUrl, java.util.List<com.valritix.android.gluecodium.inventory.GameItem> rewards, long purchasesRemaining, long limitedStockTotal, long limitedStockRemaining) {
        this.title = title;
        this.description = description;
        this.cost = cost;
        this.maxPurchasablePerDay = maxPurchasablePerDay;
        this.strikethroughAmount = strikethroughAmount;
        this.percentOff = percentOff;
        this.isTradable = isTradable;
        this.imageUrl = imageUrl;
        this.rewards = rewards;
        this.purchasesRemaining = purchasesRemaining;
        this.limitedStockTotal = limitedStockTotal;
        this.limitedStockRemaining = limitedStockRemaining;
    }
}
