/*
 * Pairs one clothing item with a flag marking it locked; both fields are public and can be changed
 * after construction.
 */
package com.valritix.android.gluecodium.closet;

import com.valritix.android.gluecodium.inventory.ClothingItem;

public final class ClosetItem {
    public ClosetItem(ClothingItem cloth, boolean isLocked) {
        this.cloth = cloth;
        this.isLocked = isLocked;
    }

    public ClothingItem cloth;
    public boolean isLocked;
}
