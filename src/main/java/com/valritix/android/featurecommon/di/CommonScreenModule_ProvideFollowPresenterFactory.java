/*
 * Builds follow presenters. The get method reads a FeedBridge and then a UserBridge from their
 * providers, in that order, and hands both to the module's provideFollowPresenter. The static
 * create and provideFollowPresenter methods let a component build the factory or call the module
 * without holding a factory.
 */
package com.valritix.android.featurecommon.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.featurecommon.follow.FollowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() builds a fresh presenter; the screen component uses it unwrapped, so each
 * injection gets its own.
 */
public final class CommonScreenModule_ProvideFollowPresenterFactory implements Factory<FollowContract.Presenter> {
  private final CommonScreenModule module;

  private final Provider<FeedBridge> feedBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  public CommonScreenModule_ProvideFollowPresenterFactory(CommonScreenModule module,
      Provider<FeedBridge> feedBridgeProvider, Provider<UserBridge> userBridgeProvider) {
    this.module = module;
    this.feedBridgeProvider = feedBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
  }

  @Override
  public FollowContract.Presenter get() {
    // Both providers are queried on every call, so each presenter triggers a fresh lookup of both
    // bridges.
    return provideFollowPresenter(module, feedBridgeProvider.get(), userBridgeProvider.get());
  }

  public static CommonScreenModule_ProvideFollowPresenterFactory create(
      CommonScreenModule module, Provider<FeedBridge> feedBridgeProvider,
      Provider<UserBridge> userBridgeProvider) {
    return new CommonScreenModule_ProvideFollowPresenterFactory(module, feedBridgeProvider, userBridgeProvider);
  }

  public static FollowContract.Presenter provideFollowPresenter(CommonScreenModule instance,
      FeedBridge feedBridge, UserBridge userBridge) {
    // Throws NullPointerException if the module returns null, so a presenter is never injected as
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideFollowPresenter(feedBridge, userBridge));
  }
}
