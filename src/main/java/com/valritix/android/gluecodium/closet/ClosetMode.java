/*
 * Closet service modes, each stating its int value explicitly, 0 and 1, so the value does not
 * depend on ordinal().
 */
package com.valritix.android.gluecodium.closet;

public enum ClosetMode {
    MY_INVENTORY (0),
    ALL_ITEMS_INSPECTOR (1),
    ;

    public final int value;

    private ClosetMode(int value) {
        this.value = value;
    }
}
