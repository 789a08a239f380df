/*
 * Produces an EditProfileContract.Presenter by reading a LocalUserBridge and a UserBridge from
 * their providers and passing both to ProfileScreenModule.provideEditProfilePresenter. Nothing is
 * cached here; every get calls the module again. The screen component wraps this factory in
 * DoubleCheck, which yields one presenter per screen component.
 */
package com.valritix.android.profile.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.profile.edit.EditProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileScreenModule_ProvideEditProfilePresenterFactory implements Factory<EditProfileContract.Presenter> {
  private final ProfileScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  public ProfileScreenModule_ProvideEditProfilePresenterFactory(ProfileScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<UserBridge> userBridgeProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
  }

  @Override
  public EditProfileContract.Presenter get() {
    // Both providers are read, local user first and then user, before the module method runs.
    return provideEditProfilePresenter(module, localUserBridgeProvider.get(), userBridgeProvider.get());
  }

  /**
   * Equivalent to the constructor; the screen component builds the factory through this method.
   */
  public static ProfileScreenModule_ProvideEditProfilePresenterFactory create(
      ProfileScreenModule module, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<UserBridge> userBridgeProvider) {
    return new ProfileScreenModule_ProvideEditProfilePresenterFactory(module, localUserBridgeProvider, userBridgeProvider);
  }

  /**
   * Static, so a caller holding concrete bridges can invoke the module without any providers.
   */
  public static EditProfileContract.Presenter provideEditProfilePresenter(ProfileScreenModule instance,
      LocalUserBridge localUserBridge, UserBridge userBridge) {
    // A null result from the module throws NullPointerException here instead of reaching a
    // fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideEditProfilePresenter(localUserBridge, userBridge));
  }
}
