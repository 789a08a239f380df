/*
 * Creates FeedExploreContract.Presenter instances for Dagger from a FeedDataSourceProvider and
 * FeedScreenModule.provideFeedExplorePresenter. get() resolves the FeedDataSourceProvider and
 * hands it to the static provideFeedExplorePresenter, which applies the null check.
 */
package com.valritix.android.feed.di;

import com.valritix.android.feed.datasource.FeedDataSourceProvider;
import com.valritix.android.feed.explore.FeedExploreContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedScreenModule_ProvideFeedExplorePresenterFactory implements Factory<FeedExploreContract.Presenter> {
  private final FeedScreenModule module;

  /**
   * Despite its name, this field is a javax.inject.Provider whose get() yields a
   * FeedDataSourceProvider object; it is not itself of that type.
   */
  private final Provider<FeedDataSourceProvider> feedDataSourceProvider;

  public FeedScreenModule_ProvideFeedExplorePresenterFactory(FeedScreenModule module,
      Provider<FeedDataSourceProvider> feedDataSourceProvider) {
    this.module = module;
    this.feedDataSourceProvider = feedDataSourceProvider;
  }

  @Override
  public FeedExploreContract.Presenter get() {
    return provideFeedExplorePresenter(module, feedDataSourceProvider.get());
  }

  public static FeedScreenModule_ProvideFeedExplorePresenterFactory create(FeedScreenModule module,
      Provider<FeedDataSourceProvider> feedDataSourceProvider) {
    return new FeedScreenModule_ProvideFeedExplorePresenterFactory(module, feedDataSourceProvider);
  }

  public static FeedExploreContract.Presenter provideFeedExplorePresenter(FeedScreenModule instance,
      FeedDataSourceProvider feedDataSourceProvider) {
    // A null return from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedExplorePresenter(feedDataSourceProvider));
  }
}
