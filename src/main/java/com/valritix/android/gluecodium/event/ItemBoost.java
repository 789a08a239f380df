package com.valritix.android.gluecodium.event;

/**
 * Links an item id to its percent boost.
 */
public final class ItemBoost {
    
    public String itemId;
    /**
     * Percent bonus if item is in outfit
     */
    public float boost;
    
    public ItemBoost(String itemId, float boost) {
        
        this.itemId = itemId;
        this.boost = boost;
    }
}
