/*
 * Holds one Event as currentEvent; the constructor stores the reference unchanged, null included.
 */
package com.valritix.android.gluecodium.session;

import com.valritix.android.gluecodium.event.Event;

public final class EventSessionMetadata {

    public EventSessionMetadata(Event currentEvent) {
        this.currentEvent = currentEvent;
    }

    public Event currentEvent;

}
