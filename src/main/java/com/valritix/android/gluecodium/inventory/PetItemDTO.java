/*
 * Transfer form of a pet inventory entry, taken by PetRepository.overrideInventory. Unlike
 * PetItem, it keeps account-bound amount, equipped, starred, last-equipped and acquired values
 * beside the plain ones, and it holds its info as a PetInfoDTO. The constructor stores all
 * fourteen arguments as given, with no checks.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Date;

public final class PetItemDTO {
    public String descriptorId;

    public long ownedAmount;

    public boolean equipped;

    public Date updatedAt;

    public boolean starred;

    public long accountBoundAmount;

    public boolean accountBoundEquipped;

    public boolean accountBoundStarred;

    public ItemMetadata metadata;

    public Date lastEquippedAt;

    public Date accountBoundLastEquippedAt;

    public Date acquiredAt;

    public Date accountBoundAcquiredAt;

    public PetInfoDTO info;

    /**
     * Arguments follow field declaration order, with accountBoundAmount placed between starred and
     * the account-bound flags. Swapping any of the many boolean or Date parameters still compiles
     * without warning.
     */
    public PetItemDTO(String descriptorId, long ownedAmount, boolean equipped, Date updatedAt, boolean starred, long accountBoundAmount, boolean accountBoundEquipped, boolean accountBoundStarred, ItemMetadata metadata, Date lastEquippedAt, Date accountBoundLastEquippedAt, Date acquiredAt, Date accountBoundAcquiredAt, PetInfoDTO info) {
        this.descriptorId = descriptorId;
        this.ownedAmount = ownedAmount;
        this.equipped = equipped;
        this.updatedAt = updatedAt;
        this.starred = starred;
        this.accountBoundAmount = accountBoundAmount;
        this.accountBoundEquipped = accountBoundEquipped;
        this.accountBoundStarred = accountBoundStarred;
        this.metadata = metadata;
        this.lastEquippedAt = lastEquippedAt;
        this.accountBoundLastEquippedAt = accountBoundLastEquippedAt;
        this.acquiredAt = acquiredAt;
        this.accountBoundAcquiredAt = accountBoundAcquiredAt;
        this.info = info;
    }
}
