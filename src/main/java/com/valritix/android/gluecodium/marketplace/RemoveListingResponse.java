package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.GameItem;

/**
 * A result of a removal operation
 */
public final class RemoveListingResponse {
    /**
     * The item that has been returned
     */
    public GameItem item;

    /**
     * Holds the item returned to the player's profile once the listing is removed.
     */
    public RemoveListingResponse(
            GameItem item
    ) {
        this.item = item;
    }

}
