/*
 * Event kinds, each carrying a fixed int code from 0 to 3.
 */
package com.valritix.android.gluecodium.event;

/**
 * Event type
 */
public enum EventType {
    UNKNOWN(0),
    DONATE(1),
    PRANK(2),
    STYLE(3);
    
    public final int value;
    
    EventType(int value) {
        this.value = value;
    }
}
