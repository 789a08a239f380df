package com.valritix.android.gluecodium.inventory;

import java.util.Date;

/**
 * A user inventory item representing a pet
 */
public final class PetItem {
    /**
     * Pet descriptor id
     */
    public String descriptorId;

    /**
     * The owned amount of the pet
     */
    public long ownedAmount;

    /**
     * Whether the pet is equipped
     */
    public boolean equipped;

    /**
     * The date on which the pet was last updated
     */
    public Date updatedAt;

    /**
     * Whether the pet is account bound
     */
    public boolean accountBound;

    /**
     * Whether the pet is starred
     */
    public boolean starred;

    /**
     * Item metadata
     */
    public ItemMetadata metadata;

    /**
     * Date on which the pet was last equipped
     */
    public Date lastEquippedAt;

    /**
     * Date on which the pet was last acquired
     */
    public Date lastAcquiredAt;

    /**
     * Pet info
     */
    public PetInfo info;

    /**
     * Single view of a pet: accountBound is one flag, whereas PetItemDTO keeps separate
     * account-bound amount, equipped, starred and date fields. Dates may be null and are kept by
     * reference.
     */
    public PetItem(String descriptorId, long ownedAmount, boolean equipped, Date updatedAt, boolean accountBound, boolean starred, ItemMetadata metadata, Date lastEquippedAt, Date lastAcquiredAt, PetInfo info) {
        this.descriptorId = descriptorId;
        this.ownedAmount = ownedAmount;
        this.equipped = equipped;
        this.updatedAt = updatedAt;
        this.accountBound = accountBound;
        this.starred = starred;
        this.metadata = metadata;
        this.lastEquippedAt = lastEquippedAt;
        this.lastAcquiredAt = lastAcquiredAt;
        this.info = info;
    }
}
