/*
 * Holds one UserInventory; the constructor stores the reference as given, with no copy and no null
 * check.
 */
package com.valritix.android.gluecodium.session;

import com.valritix.android.gluecodium.inventory.UserInventory;

public final class SessionMetadataEvent {

    public SessionMetadataEvent(UserInventory inventory) {
        this.inventory = inventory;
    }

    public UserInventory inventory;

}
