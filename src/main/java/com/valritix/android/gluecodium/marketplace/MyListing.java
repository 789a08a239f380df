package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;

/**
 * A (marketplace) listing from the player
 */
public final class MyListing {
    /**
     * The listing's identifier
     */
    public String id;

    /**
     * The listing price
     */
    public CurrencyCost price;

    /**
     * The item the listing belongs to
     */
    public GameItem item;

    /**
     * The listing status or unknown
     */
    public MyListingStatus status;

    /**
     * Fields are stored as given and stay public and mutable; status may be UNKNOWN when the
     * reported value is not recognised.
     */
    public MyListing(
            String id,
            CurrencyCost price,
            GameItem item,
            MyListingStatus status
    ) {
        this.id = id;
        this.price = price;
        this.item = item;
        this.status = status;
    }

}
