package com.valritix.android.gluecodium.shop;

/**
 * A collection of items available for purchase
 */
public final class ItemCollection {
    /**
     * Identifier for this collection
     */
    public String id;

    /**
     * Display title
     */
    public String title;

    /**
     * Image to display along top of item collection
     */
    public String bannerImageUrl;

    /**
     * Badges to show on the item collection
     */
    public java.util.List<ShopBadge> badges;

    /**
     * Sections of the collection
     */
    public java.util.List<ItemCollectionSection> sections;

    /**
     * Does the collection have a period of availability
     */
    public boolean hasExpiration;

    /**
     * Date the collection expires and is no longer available
     */
    public java.util.Date expiresAt;

    /**
     * Number of free-purchases remaining
     */
    public long numberOfFreePurchases;

    /**
     * Color to use for background
     */
    public com.valritix.android.gluecodium.misc.Color backgroundColor;

    /**
     * Primary image to display along with the description
     */
    public String primaryImageUrl;

    /**
     * Secondary image, not shown if the primaryimageURL is not set
     */
    public String secondaryImageUrl;

    /**
     * Description of the item collection
     */
    public String explanation;

    /**
     * Date the collection becomes available and shows in the shop
     */
    public java.util.Date startsAt;

    /**
     * Does the collection have a limit on available stock or time
     */
    public LimitedSaleType limitedSale;

    /**
     * List of currencies used for transactions in the collection
     */
    public java.util.List<com.valritix.android.gluecodium.inventory.CurrencyCost> walletCurrencies;

    /**
     * Stores all fields as given without validation; expiresAt only matters when hasExpiration is
     * true, and secondaryImageUrl is ignored without primaryImageUrl.
     */
    public ItemCollection(String id, String title, String bannerImageUrl, java.util.List<ShopBadge> badges, java.util.List<ItemCollectionSection> sections, boolean hasExpiration, java.util.Date expiresAt, long numberOfFreePurchases, com.valritix.android.gluecodium.misc.Color backgroundColor, String primaryImageUrl, String secondaryImageUrl, String explanation, java.util.Date startsAt, LimitedSaleType limitedSale, java.util.List<com.valritix.android.gluecodium.inventory.CurrencyCost> walletCurrencies) {
        this.id = id;
        this.title = title;
        this.bannerImageUrl = bannerImageUrl;
        this.badges = badges;
        this.sections = sections;
        this.hasExpiration = hasExpiration;
        this.expiresAt = expiresAt;
        this.numberOfFreePurchases = numberOfFreePurchases;
        this.backgroundColor = backgroundColor;
        this.primaryImageUrl = primaryImageUrl;
        this.secondaryImageUrl = secondaryImageUrl;
        this.explanation = explanation;
        this.startsAt = startsAt;
        this.limitedSale = limitedSale;
        this.walletCurrencies = walletCurrencies;
    }
}
