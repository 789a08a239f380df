package com.valritix.android.gluecodium.event;

/**
 * Party time status for the current user
 */
public final class EventPartyTime {
    
    /**
     * Seconds remaining of party time
     */
    public int secondsRemaining;
    /**
     * Percentage bonus for party time
     */
    public float bonus;
    
    /**
     * A float bonus, so something like 0.25 or 25 depends on the producer. It is stored unchanged.
     */
    public EventPartyTime(int secondsRemaining, float bonus) {
        
        this.secondsRemaining = secondsRemaining;
        this.bonus = bonus;
    }
}
