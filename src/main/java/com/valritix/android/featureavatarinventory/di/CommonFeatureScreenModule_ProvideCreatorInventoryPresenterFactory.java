/*
 * Supplies the avatar inventory presenter by delegating to
 * CommonFeatureScreenModule.provideCreatorInventoryPresenter. get forwards the module fixed at
 * construction to the static helper. The helper throws if the module returns null. Every get call
 * asks the module again, so any caching is left to a wrapping provider.
 */
package com.valritix.android.featureavatarinventory.di;

import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonFeatureScreenModule_ProvideCreatorInventoryPresenterFactory implements Factory<AvatarInventoryContract.Presenter> {
  private final CommonFeatureScreenModule module;

  public CommonFeatureScreenModule_ProvideCreatorInventoryPresenterFactory(
      CommonFeatureScreenModule module) {
    this.module = module;
  }

  @Override
  public AvatarInventoryContract.Presenter get() {
    return provideCreatorInventoryPresenter(module);
  }

  public static CommonFeatureScreenModule_ProvideCreatorInventoryPresenterFactory create(
      CommonFeatureScreenModule module) {
    return new CommonFeatureScreenModule_ProvideCreatorInventoryPresenterFactory(module);
  }

  public static AvatarInventoryContract.Presenter provideCreatorInventoryPresenter(
      CommonFeatureScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorInventoryPresenter());
  }
}
