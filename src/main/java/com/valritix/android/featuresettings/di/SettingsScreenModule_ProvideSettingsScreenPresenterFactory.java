/*
 * Creates the settings screen presenter by taking a local-user bridge and a user bridge from their
 * providers and passing both to SettingsScreenModule.provideSettingsScreenPresenter. The instance
 * method get() resolves the providers at call time and delegates to the static method. The screen
 * component wraps this factory in DoubleCheck, so the module method runs once per screen
 * component. A null presenter from the module throws instead of being returned.
 */
package com.valritix.android.featuresettings.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.featuresettings.main.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsScreenModule_ProvideSettingsScreenPresenterFactory implements Factory<SettingsContract.Presenter> {
  private final SettingsScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  public SettingsScreenModule_ProvideSettingsScreenPresenterFactory(SettingsScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<UserBridge> userBridgeProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
  }

  @Override
  public SettingsContract.Presenter get() {
    // The local-user bridge is fetched before the user bridge. If either provider throws, the
    // module method is never called.
    return provideSettingsScreenPresenter(module, localUserBridgeProvider.get(), userBridgeProvider.get());
  }

  public static SettingsScreenModule_ProvideSettingsScreenPresenterFactory create(SettingsScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<UserBridge> userBridgeProvider) {
    return new SettingsScreenModule_ProvideSettingsScreenPresenterFactory(module, localUserBridgeProvider, userBridgeProvider);
  }

  public static SettingsContract.Presenter provideSettingsScreenPresenter(SettingsScreenModule module,
      LocalUserBridge localUserBridge, UserBridge userBridge) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null,
    // instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(module.provideSettingsScreenPresenter(localUserBridge, userBridge));
  }
}
