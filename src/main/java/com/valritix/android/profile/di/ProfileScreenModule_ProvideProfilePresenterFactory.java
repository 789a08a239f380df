/*
 * Produces a UserProfileContract.Presenter from three bridges: a LocalUserBridge, a UserBridge and
 * a CrewBridge, each taken from its own Provider and handed to
 * ProfileScreenModule.provideProfilePresenter. This factory keeps no instance, so each get builds
 * a new presenter. The screen component wraps it in DoubleCheck so that all UserProfileFragment
 * injections through one component share a single presenter.
 */
package com.valritix.android.profile.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.profile.user.UserProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileScreenModule_ProvideProfilePresenterFactory implements Factory<UserProfileContract.Presenter> {
  private final ProfileScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  private final Provider<CrewBridge> crewBridgeProvider;

  public ProfileScreenModule_ProvideProfilePresenterFactory(ProfileScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<UserBridge> userBridgeProvider,
      Provider<CrewBridge> crewBridgeProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
    this.crewBridgeProvider = crewBridgeProvider;
  }

  @Override
  public UserProfileContract.Presenter get() {
    // The providers are read left to right, local user, user, then crew; any of them throwing
    // stops the presenter from being built.
    return provideProfilePresenter(module, localUserBridgeProvider.get(), userBridgeProvider.get(), crewBridgeProvider.get());
  }

  /**
   * Same result as calling the constructor; the screen component passes the feature component's
   * bridge providers here.
   */
  public static ProfileScreenModule_ProvideProfilePresenterFactory create(ProfileScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<UserBridge> userBridgeProvider,
      Provider<CrewBridge> crewBridgeProvider) {
    return new ProfileScreenModule_ProvideProfilePresenterFactory(module, localUserBridgeProvider, userBridgeProvider, crewBridgeProvider);
  }

  /**
   * Static, so it can be called with concrete bridges and no providers.
   */
  public static UserProfileContract.Presenter provideProfilePresenter(ProfileScreenModule instance,
      LocalUserBridge localUserBridge, UserBridge userBridge, CrewBridge crewBridge) {
    // Throws NullPointerException if the module returns null, so a presenter handed out by this
    // factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideProfilePresenter(localUserBridge, userBridge, crewBridge));
  }
}
