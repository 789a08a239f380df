/*
 * Carries one Event, stored by reference as passed to the constructor.
 */
package com.valritix.android.gluecodium.event;

public final class EventUpdatedEvent {
    
    public Event event;
    
    public EventUpdatedEvent(Event event) {
        
        this.event = event;
    }
}
