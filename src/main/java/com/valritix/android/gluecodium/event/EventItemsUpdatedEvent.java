/*
 * Wraps a list of item ids, stored by reference as given.
 */
package com.valritix.android.gluecodium.event;

import java.util.List;

public final class EventItemsUpdatedEvent {
    
    public List<String> itemIds;
    
    public EventItemsUpdatedEvent(List<String> itemIds) {
        
        this.itemIds = itemIds;
    }
}
