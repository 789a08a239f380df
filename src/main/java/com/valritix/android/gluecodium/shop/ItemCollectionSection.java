package com.valritix.android.gluecodium.shop;

/**
 * A section of offers within an item collection
 */
public final class ItemCollectionSection {
    /**
     * Title of the section
     */
    public String description;

    /**
     * Offers contained by the section
     */
    public java.util.List<ItemCollectionSectionOffer> offers;

    /**
     * Icon to display next to the title
     */
    public String iconUrl;

    /**
     * If true, the section can be purchased and used by the whole crew
     */
    public boolean forCrew;

    /**
     * Stores the values as given; forCrew marks a section that can be bought for the whole crew.
     */
    public ItemCollectionSection(String description, java.util.List<ItemCollectionSectionOffer> offers, String iconUrl, boolean forCrew) {
        this.description = description;
        this.offers = offers;
        this.iconUrl = iconUrl;
        this.forCrew = forCrew;
    }
}
