/*
 * Builds user list presenters by taking a FeedBridge from its provider on each get and passing it
 * to the module's provideUserListPresenter.
 */
package com.valritix.android.featurecommon.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.featurecommon.userlist.UserListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter; the screen component uses it unwrapped.
 */
public final class CommonScreenModule_ProvideUserListPresenterFactory implements Factory<UserListContract.Presenter> {
  /**
   * The module is held so that get can call its provide method; it is the module the owning
   * component passed to create.
   */
  private final CommonScreenModule module;

  private final Provider<FeedBridge> feedBridgeProvider;

  public CommonScreenModule_ProvideUserListPresenterFactory(CommonScreenModule module,
      Provider<FeedBridge> feedBridgeProvider) {
    this.module = module;
    this.feedBridgeProvider = feedBridgeProvider;
  }

  @Override
  public UserListContract.Presenter get() {
    return provideUserListPresenter(module, feedBridgeProvider.get());
  }

  public static CommonScreenModule_ProvideUserListPresenterFactory create(
      CommonScreenModule module, Provider<FeedBridge> feedBridgeProvider) {
    return new CommonScreenModule_ProvideUserListPresenterFactory(module, feedBridgeProvider);
  }

  public static UserListContract.Presenter provideUserListPresenter(CommonScreenModule instance,
      FeedBridge feedBridge) {
    // A null return from the module becomes a NullPointerException here, so callers never receive
    // a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideUserListPresenter(feedBridge));
  }
}
