package com.valritix.android.gluecodium.event;

import java.util.List;

/**
 * How much lucky tokens are earned for each event bonus and how much that item in the event bonus costs in lucky-tokens
 */
public final class LuckyTokenBoost {
    
    /**
     * Percent increase for lucky tokens
     */
    public float current;
    /**
     * How many times an item has been purchased with lucky tokens
     */
    public int numberOfIncrements;
    /**
     * Cost of item in lucky tokens
     */
    public int incrementCost;
    /**
     * Percent bonus for each lucky token update
     */
    public List<Float> increments;
    /**
     * With current, gives the remaining increments, for example 5 minus 2 leaves 3.
     */
    public int maximumIncrements;
    
    public LuckyTokenBoost(float current, int numberOfIncrements, int incrementCost, List<Float> increments, int maximumIncrements) {
        
        this.current = current;
        this.numberOfIncrements = numberOfIncrements;
        this.incrementCost = incrementCost;
        this.increments = increments;
        this.maximumIncrements = maximumIncrements;
    }
}
