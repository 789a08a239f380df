/*
 * Supplies Dagger with the storefront presenter for a user profile. On each get call it reads a
 * UserBridge and a LocalUserBridge from their providers and forwards them to the module's
 * provideStorefrontPresenter method. The static create method wires the module and providers into
 * a factory. The static helper can also be called directly with ready bridges, which skips the
 * providers.
 */
package com.valritix.android.profile.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.profile.user.storefront.UserProfileStorefrontContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileScreenModule_ProvideStorefrontPresenterFactory
    implements Factory<UserProfileStorefrontContract.Presenter> {
  private final ProfileScreenModule module;

  private final Provider<UserBridge> userBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public ProfileScreenModule_ProvideStorefrontPresenterFactory(ProfileScreenModule module,
      Provider<UserBridge> userBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.userBridgeProvider = userBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public UserProfileStorefrontContract.Presenter get() {
    // Both providers are resolved at the moment of the call, in argument order: user bridge first,
    // then local user bridge.
    return provideStorefrontPresenter(module, userBridgeProvider.get(), localUserBridgeProvider.get());
  }

  public static ProfileScreenModule_ProvideStorefrontPresenterFactory create(
      ProfileScreenModule module, Provider<UserBridge> userBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    return new ProfileScreenModule_ProvideStorefrontPresenterFactory(module, userBridgeProvider, localUserBridgeProvider);
  }

  public static UserProfileStorefrontContract.Presenter provideStorefrontPresenter(
      ProfileScreenModule instance, UserBridge userBridge, LocalUserBridge localUserBridge) {
    // Dagger's check turns a null presenter from the module into an exception at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideStorefrontPresenter(userBridge, localUserBridge));
  }
}
