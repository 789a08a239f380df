/*
 * Dagger factory that yields the feed video cache DataSource.Factory from the feed feature module,
 * given a context. Each get fetches the context and calls the module again, so it keeps no result
 * of its own unless wrapped in a caching provider.
 */
package com.valritix.android.feed.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedFeatureModule_ProvideFeedVideoCacheFactoryFactory implements Factory<DataSource.Factory> {
  private final FeedFeatureModule module;

  private final Provider<Context> appContextProvider;

  public FeedFeatureModule_ProvideFeedVideoCacheFactoryFactory(FeedFeatureModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataSource.Factory get() {
    return provideFeedVideoCacheFactory(module, appContextProvider.get());
  }

  public static FeedFeatureModule_ProvideFeedVideoCacheFactoryFactory create(
      FeedFeatureModule module, Provider<Context> appContextProvider) {
    return new FeedFeatureModule_ProvideFeedVideoCacheFactoryFactory(module, appContextProvider);
  }

  public static DataSource.Factory provideFeedVideoCacheFactory(FeedFeatureModule instance,
      Context appContext) {
    // A null from the module method raises an exception here rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedVideoCacheFactory(appContext));
  }
}
