/*
 * Common type for inventory list items, each reporting an int view type.
 */
package com.valritix.android.inventory.common;

public interface BaseInventoryViewModel {
    int getViewType();
}
