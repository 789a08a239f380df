/*
 * Holds the ids this response reports as still unseen, as a public, mutable list.
 */
package com.valritix.android.gluecodium.shop;

import java.util.List;

public final class SetSeenItemsResponse {
    public List<String> unseenItemIds;

    public SetSeenItemsResponse(List<String> unseenItemIds) {
        this.unseenItemIds = unseenItemIds;
    }
}
