/*
 * Supplies a TaggedPostsDataSource to Dagger by passing a FeedBridge to
 * FeedFeatureModule.provideTaggedPostsDataSource. get() fetches the bridge from its provider at
 * call time and delegates to the static provideTaggedPostsDataSource, which fails with
 * NullPointerException if the module returns null.
 */
package com.valritix.android.feed.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.feed.datasource.TaggedPostsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedFeatureModule_ProvideTaggedPostsDataSourceFactory implements Factory<TaggedPostsDataSource> {
  private final FeedFeatureModule module;

  private final Provider<FeedBridge> feedBridgeProvider;

  public FeedFeatureModule_ProvideTaggedPostsDataSourceFactory(FeedFeatureModule module,
      Provider<FeedBridge> feedBridgeProvider) {
    this.module = module;
    this.feedBridgeProvider = feedBridgeProvider;
  }

  @Override
  public TaggedPostsDataSource get() {
    // Each call queries the provider and the module again, so whether the same data source comes
    // back depends on how those are scoped.
    return provideTaggedPostsDataSource(module, feedBridgeProvider.get());
  }

  public static FeedFeatureModule_ProvideTaggedPostsDataSourceFactory create(
      FeedFeatureModule module, Provider<FeedBridge> feedBridgeProvider) {
    return new FeedFeatureModule_ProvideTaggedPostsDataSourceFactory(module, feedBridgeProvider);
  }

  public static TaggedPostsDataSource provideTaggedPostsDataSource(FeedFeatureModule instance,
      FeedBridge feedBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaggedPostsDataSource(feedBridge));
  }
}
