/*
 * Supplies the follow-requests presenter, whose only input besides the module is a FeedBridge.
 * get() resolves the bridge provider, calls the module's provideFollowRequestsPresenter, and
 * throws NullPointerException if it returns null.
 */
package com.valritix.android.inbox.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.inbox.activity.followrequests.FollowRequestsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxScreenModule_ProvideFollowRequestsPresenterFactory implements Factory<FollowRequestsContract.Presenter> {
  private final InboxScreenModule module;

  private final Provider<FeedBridge> feedBridgeProvider;

  public InboxScreenModule_ProvideFollowRequestsPresenterFactory(InboxScreenModule module,
      Provider<FeedBridge> feedBridgeProvider) {
    this.module = module;
    this.feedBridgeProvider = feedBridgeProvider;
  }

  @Override
  public FollowRequestsContract.Presenter get() {
    return provideFollowRequestsPresenter(module, feedBridgeProvider.get());
  }

  public static InboxScreenModule_ProvideFollowRequestsPresenterFactory create(
      InboxScreenModule module, Provider<FeedBridge> feedBridgeProvider) {
    return new InboxScreenModule_ProvideFollowRequestsPresenterFactory(module, feedBridgeProvider);
  }

  /**
   * Static path for callers that already have a FeedBridge; it performs the same null check as
   * get() and caches nothing.
   */
  public static FollowRequestsContract.Presenter provideFollowRequestsPresenter(
      InboxScreenModule instance, FeedBridge feedBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideFollowRequestsPresenter(feedBridge));
  }
}
