package com.valritix.android.gluecodium.event;

/**
 * Contains prank event data for an event
 */
public final class PrankEvent {
    
    /**
     * Current streak for the event
     */
    public long currentStreak;
    /**
     * Current bonus for the event
     */
    public float currentStreakBonus;
    /**
     * Streak required for the next bonus
     */
    public long streakBonusActivation;
    
    /**
     * Stores the three values unchanged, with no order among them enforced.
     */
    public PrankEvent(long currentStreak, float currentStreakBonus, long streakBonusActivation) {
        
        this.currentStreak = currentStreak;
        this.currentStreakBonus = currentStreakBonus;
        this.streakBonusActivation = streakBonusActivation;
    }
}
