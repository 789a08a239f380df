package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.event.Collectible;

/** View of an item state for an user across all types */
public final class UniversalItemOwnedView {
    /** Unique identifier of the item */
    public GameItemKey key;
    /** Number of owned items */
    public long ownedAmount;
    /** Number of used (equipped/placed) items */
    public long usedAmount;
    /** Number of unused items */
    public long notUsedAmount;
    /** Whether or not the item is starred */
    public boolean starred;
    /** The datetime at which the item entry was last updated */
    public java.util.Date updatedAt;
    /** The datetime at which the item was last used */
    public java.util.Date lastUsedAt;
    /** The datetime at which the item was last acquired */
    public java.util.Date lastAcquiredAt;
    /** Whether or not the item was newly acquired */
    public boolean newlyAcquired;
    /** The user's clothing item state. Null if the current item is not clothing. */
    public ClothingItem clothing;
    /** The user's furniture item state. Null if the current item is not furniture. */
    public FurnitureItem furniture;
    /** The user's emote item state. Null if the current item is not emote. */
    public EmoteItem emote;
    /** The user's pet item state. Null if the current item is not pet. */
    public PetItem pet;
    /** Collectible */
    public Collectible collectible;

    /**
     * Three counts are passed in separately, and nothing here checks that owned equals used plus
     * not used, or that any count is non-negative. Each of the three Dates is stored by reference,
     * so changing one afterwards changes this view. The four per-kind states and the collectible
     * may be null. There is no equals or hashCode.
     */
    public UniversalItemOwnedView(/** Unique identifier of the item */ @androidx.annotation.NonNull final GameItemKey key, /** Number of owned items */ final long ownedAmount, /** Number of used (equipped/placed) items */ final long usedAmount, /** Number of unused items */ final long notUsedAmount, /** Whether or not the item is starred */ final boolean starred, /** The datetime at which the item entry was last updated */ @androidx.annotation.NonNull final java.util.Date updatedAt, /** The datetime at which the item was last used */ @androidx.annotation.NonNull final java.util.Date lastUsedAt, /** The datetime at which the item was last acquired */ @androidx.annotation.NonNull final java.util.Date lastAcquiredAt, /** Whether or not the item was newly acquired */ final boolean newlyAcquired, /** The user's clothing item state. Null if the current item is not clothing. */ @androidx.annotation.Nullable final ClothingItem clothing, /** The user's furniture item state. Null if the current item is not furniture. */ @androidx.annotation.Nullable final FurnitureItem furniture, /** The user's emote item state. Null if the current item is not emote. */ @androidx.annotation.Nullable final EmoteItem emote, /** The user's pet item state. Null if the current item is not pet. */ @androidx.annotation.Nullable final PetItem pet, /** Collectible */ @androidx.annotation.Nullable final Collectible collectible) {
        this.key = key;
        this.ownedAmount = ownedAmount;
        this.usedAmount = usedAmount;
        this.notUsedAmount = notUsedAmount;
        this.starred = starred;
        this.updatedAt = updatedAt;
        this.lastUsedAt = lastUsedAt;
        this.lastAcquiredAt = lastAcquiredAt;
        this.newlyAcquired = newlyAcquired;
        this.clothing = clothing;
        this.furniture = furniture;
        this.emote = emote;
        this.pet = pet;
        this.collectible = collectible;
    }
}
