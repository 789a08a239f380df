/*
 * Dagger factory for the timeline posts data source: get resolves the feed bridge from its
 * provider and passes it to the feed feature module's provide method, with no caching of its own.
 */
package com.valritix.android.feed.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.feed.datasource.TimelinePostsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedFeatureModule_ProvideTimelinePostsDataSourceFactory implements Factory<TimelinePostsDataSource> {
  private final FeedFeatureModule module;

  private final Provider<FeedBridge> feedBridgeProvider;

  public FeedFeatureModule_ProvideTimelinePostsDataSourceFactory(FeedFeatureModule module,
      Provider<FeedBridge> feedBridgeProvider) {
    this.module = module;
    this.feedBridgeProvider = feedBridgeProvider;
  }

  @Override
  public TimelinePostsDataSource get() {
    // The feed bridge is resolved only now, not when the factory is created, so a wrapped
    // provider's null check runs on each get.
    return provideTimelinePostsDataSource(module, feedBridgeProvider.get());
  }

  public static FeedFeatureModule_ProvideTimelinePostsDataSourceFactory create(
      FeedFeatureModule module, Provider<FeedBridge> feedBridgeProvider) {
    return new FeedFeatureModule_ProvideTimelinePostsDataSourceFactory(module, feedBridgeProvider);
  }

  public static TimelinePostsDataSource provideTimelinePostsDataSource(FeedFeatureModule instance,
      FeedBridge feedBridge) {
    // A null return from the module method is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideTimelinePostsDataSource(feedBridge));
  }
}
