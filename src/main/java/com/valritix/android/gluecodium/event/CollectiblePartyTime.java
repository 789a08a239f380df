package com.valritix.android.gluecodium.event;

/**
 * Describes the amount of party time for a collectible
 */
public final class CollectiblePartyTime {
    
    /**
     * Percentage of the total max energy the item adds
     */
    public long percentage;
    /**
     * Amount of seconds the item adds to energy
     */
    public long durationSeconds;
    
    /**
     * Both values are long and stored unchanged. Neither is checked for range.
     */
    public CollectiblePartyTime(long percentage, long durationSeconds) {
        
        this.percentage = percentage;
        this.durationSeconds = durationSeconds;
    }
}
