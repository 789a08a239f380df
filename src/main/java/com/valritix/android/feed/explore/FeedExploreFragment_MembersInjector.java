/*
 * Sets a FeedExploreFragment's presenter and feed bridge fields by direct assignment, replacing
 * whatever value each field held before.
 */
package com.valritix.android.feed.explore;

import com.valritix.android.bridge.FeedBridge;

public final class FeedExploreFragment_MembersInjector {
  public static void injectPresenter(FeedExploreFragment instance,
      FeedExploreContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFeedBridge(FeedExploreFragment instance, FeedBridge feedBridge) {
    instance.feedBridge = feedBridge;
  }
}
