/*
 * Builds the quantity-picker presenter for Dagger. get() pulls a LocalUserBridge from its Provider
 * and passes it, with the stored CommonScreenModule, to the static
 * provideItemQuantityPickerPresenter. That method calls the module and rejects a null result.
 * Nothing is cached here, so each get() asks the Provider and the module again.
 */
package com.valritix.android.featurecommon.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonScreenModule_ProvideItemQuantityPickerPresenterFactory implements Factory<InventoryItemQuantityPickerContract.Presenter> {
  private final CommonScreenModule module;

  /**
   * This is read on each get(), not at construction, so the bridge is resolved only when a
   * presenter is requested.
   */
  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public CommonScreenModule_ProvideItemQuantityPickerPresenterFactory(CommonScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public InventoryItemQuantityPickerContract.Presenter get() {
    return provideItemQuantityPickerPresenter(module, localUserBridgeProvider.get());
  }

  public static CommonScreenModule_ProvideItemQuantityPickerPresenterFactory create(
      CommonScreenModule module, Provider<LocalUserBridge> localUserBridgeProvider) {
    return new CommonScreenModule_ProvideItemQuantityPickerPresenterFactory(module, localUserBridgeProvider);
  }

  public static InventoryItemQuantityPickerContract.Presenter provideItemQuantityPickerPresenter(
      CommonScreenModule instance, LocalUserBridge localUserBridge) {
    return Preconditions.checkNotNull(instance.provideItemQuantityPickerPresenter(localUserBridge), "Cannot return null from a non-@Nullable @Provides method");
  }
}
