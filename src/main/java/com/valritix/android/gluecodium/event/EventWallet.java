package com.valritix.android.gluecodium.event;

/**
 * Contains wallet data for an event
 */
public final class EventWallet {
    
    /**
     * Amount of lucky tokens the user currently has
     */
    public long luckyTokens;
    /**
     * Energy data for an event
     */
    public Energy energy;
    
    /**
     * Pairs the token count with the Energy object, which is stored by reference.
     */
    public EventWallet(long luckyTokens, Energy energy) {
        
        this.luckyTokens = luckyTokens;
        this.energy = energy;
    }
}
