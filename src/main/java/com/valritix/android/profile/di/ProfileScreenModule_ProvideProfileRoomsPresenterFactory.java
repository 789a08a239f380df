/*
 * Supplies Dagger with the presenter for a profile's rooms list. On each get call it reads a
 * DirectoryBridge and a LocalUserBridge from their providers and hands both to the module's
 * provideProfileRoomsPresenter method. The static create method builds the factory from the module
 * and the two providers. The static provideProfileRoomsPresenter helper performs the delegation
 * and rejects a null result.
 */
package com.valritix.android.profile.di;

import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.profile.user.UserProfileRoomsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileScreenModule_ProvideProfileRoomsPresenterFactory
    implements Factory<UserProfileRoomsContract.Presenter> {
  private final ProfileScreenModule module;

  private final Provider<DirectoryBridge> directoryBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public ProfileScreenModule_ProvideProfileRoomsPresenterFactory(ProfileScreenModule module,
      Provider<DirectoryBridge> directoryBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.directoryBridgeProvider = directoryBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public UserProfileRoomsContract.Presenter get() {
    // The providers are queried on every call. Whether a new presenter is built each time depends
    // on how they are bound and on the module method.
    return provideProfileRoomsPresenter(module, directoryBridgeProvider.get(), localUserBridgeProvider.get());
  }

  public static ProfileScreenModule_ProvideProfileRoomsPresenterFactory create(
      ProfileScreenModule module, Provider<DirectoryBridge> directoryBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    return new ProfileScreenModule_ProvideProfileRoomsPresenterFactory(module, directoryBridgeProvider, localUserBridgeProvider);
  }

  public static UserProfileRoomsContract.Presenter provideProfileRoomsPresenter(
      ProfileScreenModule instance, DirectoryBridge directoryBridge, LocalUserBridge localUserBridge) {
    // If the module method returns null, Dagger's check throws instead of passing null on to
    // whoever requested the presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileRoomsPresenter(directoryBridge, localUserBridge));
  }
}
