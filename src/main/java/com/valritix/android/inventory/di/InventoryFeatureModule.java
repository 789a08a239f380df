package com.valritix.android.inventory.di;

/**
 * Stateless and empty; accepted by the builder only for compatibility.
 */
public final class InventoryFeatureModule {}
