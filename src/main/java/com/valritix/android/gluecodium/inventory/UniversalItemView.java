package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.event.ItemBoost;

/** View of an item across all types */
public final class UniversalItemView {
    /** A unique identifier representing the item. */
    public GameItem item;
    /* Optional */ public UniversalItemDescriptorView descriptor;
    /* Optional */ public UniversalItemOwnedView owned;
    /** The item's currently active boost, if there is one */
    public ItemBoost boost;

    /**
     * Only item is required. Descriptor, owned and boost may each be null, and callers must check
     * them before use.
     */
    public UniversalItemView(/** A unique identifier representing the item. */ @androidx.annotation.NonNull final GameItem item, @androidx.annotation.Nullable final UniversalItemDescriptorView descriptor, @androidx.annotation.Nullable final UniversalItemOwnedView owned, /** The item's currently active boost, if there is one */ @androidx.annotation.Nullable final ItemBoost boost) {
        this.item = item;
        this.descriptor = descriptor;
        this.owned = owned;
        this.boost = boost;
    }
}
