package com.valritix.android.gluecodium.inventory;

import java.util.Date;

/**
 * A clothing item of the inventory or of an outfit.
 */
public final class ClothingItem {
    public String descriptorId;
    public long ownedAmount;
    public long wornAmount;
    public int activePalette;
    public Date updatedAt;
    public boolean accountBound;
    public boolean starred;
    public boolean isNew;
    public ItemMetadata metadata;

    public ClothingItem(String descriptorId, long ownedAmount, long wornAmount, int activePalette,
            Date updatedAt, boolean accountBound, boolean starred, boolean isNew, ItemMetadata metadata) {
        this.descriptorId = descriptorId;
        this.ownedAmount = ownedAmount;
        this.wornAmount = wornAmount;
        this.activePalette = activePalette;
        this.updatedAt = updatedAt;
        this.accountBound = accountBound;
        this.starred = starred;
        this.isNew = isNew;
        this.metadata = metadata;
    }
}
