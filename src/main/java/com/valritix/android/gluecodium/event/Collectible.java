/*
 * Holds one event collectible as public fields set together by the constructor, including the
 * user's owned count, shop attributes, energy refill and party-time data.
 */
package com.valritix.android.gluecodium.event;

import com.valritix.android.gluecodium.shop.ShopAttributes;

/**
 * An individual collectible for an event including how much the user has.
 */
public final class Collectible {
    
    public String id;
    public String name;
    public String description;
    public String subtitle;
    public String imageUrl;
    public int ownedAmount;
    public ShopAttributes shopAttributes;
    public long energyRefill;
    public CollectiblePartyTime partyTime;
    
    public Collectible(String id, String name, String description, String subtitle, String imageUrl, int ownedAmount, ShopAttributes shopAttributes, long energyRefill, CollectiblePartyTime partyTime) {
        
        this.id = id;
        this.name = name;
        this.description = description;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.ownedAmount = ownedAmount;
        // Object fields are assigned by reference, so later changes to the passed ShopAttributes
        // or CollectiblePartyTime are visible through this collectible.
        this.shopAttributes = shopAttributes;
        this.energyRefill = energyRefill;
        this.partyTime = partyTime;
    }
}
