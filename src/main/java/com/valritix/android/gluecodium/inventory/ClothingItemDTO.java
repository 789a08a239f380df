package com.valritix.android.gluecodium.inventory;

import java.util.Date;

/**
 * A clothing record of the user's inventory as the server sends it, account-bound stack included.
 */
public final class ClothingItemDTO {
    public String descriptorId;
    public long ownedAmount;
    public int activePalette;
    public Date updatedAt;
    public boolean starred;
    public long accountBoundAmount;
    public boolean accountBoundStarred;
    public ItemMetadata metadata;

    public ClothingItemDTO(String descriptorId, long ownedAmount, int activePalette, Date updatedAt,
            boolean starred, long accountBoundAmount, boolean accountBoundStarred, ItemMetadata metadata) {
        this.descriptorId = descriptorId;
        this.ownedAmount = ownedAmount;
        this.activePalette = activePalette;
        this.updatedAt = updatedAt;
        this.starred = starred;
        this.accountBoundAmount = accountBoundAmount;
        this.accountBoundStarred = accountBoundStarred;
        this.metadata = metadata;
    }
}
