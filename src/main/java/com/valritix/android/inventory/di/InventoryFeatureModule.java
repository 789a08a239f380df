/*
 * Empty module; the feature component's builder only null-checks an instance of it.
 */
package com.valritix.android.inventory.di;

import dagger.Module;

@Module
public final class InventoryFeatureModule {}
