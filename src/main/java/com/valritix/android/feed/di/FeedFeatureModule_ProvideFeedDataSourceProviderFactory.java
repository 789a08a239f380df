/*
 * Dagger factory that produces a FeedDataSourceProvider by calling the feed feature module's
 * provide method with a timeline posts data source, a feed bridge and a user bridge. Each get
 * pulls every input from its provider at call time and asks the module again, keeping nothing;
 * caching, where wanted, is added by the caller, as the feed feature component does by wrapping it
 * in DoubleCheck.
 */
package com.valritix.android.feed.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.feed.datasource.FeedDataSourceProvider;
import com.valritix.android.feed.datasource.TimelinePostsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedFeatureModule_ProvideFeedDataSourceProviderFactory implements Factory<FeedDataSourceProvider> {
  private final FeedFeatureModule module;

  private final Provider<TimelinePostsDataSource> timelinePostsDataSourceProvider;

  private final Provider<FeedBridge> feedBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  public FeedFeatureModule_ProvideFeedDataSourceProviderFactory(FeedFeatureModule module,
      Provider<TimelinePostsDataSource> timelinePostsDataSourceProvider,
      Provider<FeedBridge> feedBridgeProvider, Provider<UserBridge> userBridgeProvider) {
    this.module = module;
    this.timelinePostsDataSourceProvider = timelinePostsDataSourceProvider;
    this.feedBridgeProvider = feedBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
  }

  @Override
  public FeedDataSourceProvider get() {
    // Arguments are evaluated left to right, so the timeline data source is obtained before the
    // bridges, and a failure in any provider aborts before the module method runs.
    return provideFeedDataSourceProvider(module, timelinePostsDataSourceProvider.get(), feedBridgeProvider.get(), userBridgeProvider.get());
  }

  /**
   * Only wraps the providers and calls nothing on them, so no input is resolved until get.
   */
  public static FeedFeatureModule_ProvideFeedDataSourceProviderFactory create(
      FeedFeatureModule module,
      Provider<TimelinePostsDataSource> timelinePostsDataSourceProvider,
      Provider<FeedBridge> feedBridgeProvider, Provider<UserBridge> userBridgeProvider) {
    return new FeedFeatureModule_ProvideFeedDataSourceProviderFactory(module, timelinePostsDataSourceProvider, feedBridgeProvider, userBridgeProvider);
  }

  public static FeedDataSourceProvider provideFeedDataSourceProvider(FeedFeatureModule instance,
      TimelinePostsDataSource timelinePostsDataSource, FeedBridge feedBridge,
      UserBridge userBridge) {
    // checkNotNullFromProvides turns a null result from the module method into an exception
    // instead of letting it reach an injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedDataSourceProvider(timelinePostsDataSource, feedBridge, userBridge));
  }
}
