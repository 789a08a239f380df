/*
 * Supplies the InventoryViewModelMapper through Dagger by calling the module's
 * provideViewModelMapper on every get(). It needs nothing but the module, so create only wraps the
 * module instance.
 */
package com.valritix.android.inventory.di;

import com.valritix.android.inventory.common.InventoryViewModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InventoryScreenModule_ProvideViewModelMapperFactory implements Factory<InventoryViewModelMapper> {
  private final InventoryScreenModule module;

  public InventoryScreenModule_ProvideViewModelMapperFactory(InventoryScreenModule module) {
    this.module = module;
  }

  @Override
  public InventoryViewModelMapper get() {
    return provideViewModelMapper(module);
  }

  public static InventoryScreenModule_ProvideViewModelMapperFactory create(
      InventoryScreenModule module) {
    return new InventoryScreenModule_ProvideViewModelMapperFactory(module);
  }

  public static InventoryViewModelMapper provideViewModelMapper(InventoryScreenModule instance) {
    // A null mapper from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideViewModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
