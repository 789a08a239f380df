package com.valritix.android.gluecodium.event;

import java.util.Date;

/**
 * Contains energy data for an event.
 */
public final class Energy {
    
    /**
     * Current amount of energy for an event
     */
    public long amount;
    /**
     * Date for the next time energy is incremented
     */
    public Date nextIncrementAt;
    /**
     * Maximum amount of energy for an event
     */
    public long maximumAmount;
    /**
     * Amount of seconds it takes to increment by one energy
     */
    public long secondsPerIncrease;
    
    /**
     * secondsPerIncrease is in seconds, so with 60 a gap of 3 units takes 180 seconds to refill.
     * nextIncrementAt may be null.
     */
    public Energy(long amount, Date nextIncrementAt, long maximumAmount, long secondsPerIncrease) {
        
        this.amount = amount;
        this.nextIncrementAt = nextIncrementAt;
        this.maximumAmount = maximumAmount;
        this.secondsPerIncrease = secondsPerIncrease;
    }
}
