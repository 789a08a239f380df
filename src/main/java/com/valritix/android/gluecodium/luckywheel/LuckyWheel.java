/*
 * Mutable holder for the wheel's list of reward items; the constructor keeps the caller's list
 * reference.
 */
package com.valritix.android.gluecodium.luckywheel;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class LuckyWheel {
    public List<GameItem> rewards;

    public LuckyWheel(final List<GameItem> rewards) {
        this.rewards = rewards;
    }
}
