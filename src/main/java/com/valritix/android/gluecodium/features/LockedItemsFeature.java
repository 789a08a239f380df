/*
 * Wraps a list of GameItem; the constructor stores the given list reference itself, so later
 * changes to that list show through here.
 */
package com.valritix.android.gluecodium.features;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class LockedItemsFeature {

    public List<GameItem> lockedItems;

    public LockedItemsFeature(List<GameItem> lockedItems) {
        this.lockedItems = lockedItems;
    }

}
