/*
 * Supplies ClosetContract.Presenter instances to Dagger by delegating to
 * ClosetScreenModule.provideClosetPresenter. The instance method get pulls one value from each of
 * the three providers at call time. It passes them, with the module, to the static
 * provideClosetPresenter, which can also be called directly without a factory. create is the
 * static entry point and only wraps the module and providers in a new factory.
 */
package com.valritix.android.closet.di;

import com.valritix.android.bridge.AvatarEditorBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.closet.ClosetContract;
import com.valritix.android.usecase.closet.GetClosetDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClosetScreenModule_ProvideClosetPresenterFactory implements Factory<ClosetContract.Presenter> {
  private final ClosetScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<GetClosetDataUseCase> getClosetDataUseCaseProvider;

  private final Provider<AvatarEditorBridge> avatarEditorBridgeProvider;

  public ClosetScreenModule_ProvideClosetPresenterFactory(ClosetScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<GetClosetDataUseCase> getClosetDataUseCaseProvider,
      Provider<AvatarEditorBridge> avatarEditorBridgeProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.getClosetDataUseCaseProvider = getClosetDataUseCaseProvider;
    this.avatarEditorBridgeProvider = avatarEditorBridgeProvider;
  }

  @Override
  public ClosetContract.Presenter get() {
    // The providers are read on every get call rather than in the constructor, so dependencies
    // resolve only when a presenter is requested, and each get asks the module for a presenter
    // again.
    return provideClosetPresenter(module, localUserBridgeProvider.get(), getClosetDataUseCaseProvider.get(), avatarEditorBridgeProvider.get());
  }

  public static ClosetScreenModule_ProvideClosetPresenterFactory create(ClosetScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<GetClosetDataUseCase> getClosetDataUseCaseProvider,
      Provider<AvatarEditorBridge> avatarEditorBridgeProvider) {
    return new ClosetScreenModule_ProvideClosetPresenterFactory(module, localUserBridgeProvider, getClosetDataUseCaseProvider, avatarEditorBridgeProvider);
  }

  public static ClosetContract.Presenter provideClosetPresenter(ClosetScreenModule instance,
      LocalUserBridge localUserBridge, GetClosetDataUseCase getClosetDataUseCase,
      AvatarEditorBridge avatarEditorBridge) {
    // A null returned by the module method is rejected here with an exception instead of being
    // handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideClosetPresenter(localUserBridge, getClosetDataUseCase, avatarEditorBridge));
  }
}
