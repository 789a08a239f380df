/*
 * Marker interface for the inventory feature's outward API; it declares no members.
 */
package com.valritix.android.inventory.di;

public interface InventoryFeatureApi {
}
