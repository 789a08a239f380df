/*
 * Dagger factory for the feed comments presenter: on each get it hands the feed data source
 * provider to the feed screen module's provide method. It keeps no result of its own; in the feed
 * component it sits inside DoubleCheck, which yields one comments presenter per screen component.
 */
package com.valritix.android.feed.di;

import com.valritix.android.feed.comments.FeedCommentsContract;
import com.valritix.android.feed.datasource.FeedDataSourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedScreenModule_ProvideFeedCommentsPresenterFactory implements Factory<FeedCommentsContract.Presenter> {
  private final FeedScreenModule module;

  private final Provider<FeedDataSourceProvider> feedDataSourceProvider;

  public FeedScreenModule_ProvideFeedCommentsPresenterFactory(FeedScreenModule module,
      Provider<FeedDataSourceProvider> feedDataSourceProvider) {
    this.module = module;
    this.feedDataSourceProvider = feedDataSourceProvider;
  }

  @Override
  public FeedCommentsContract.Presenter get() {
    // In the feed component the data source provider passed in is the feature-level memoized one,
    // so comments and posts presenters built there receive the same instance.
    return provideFeedCommentsPresenter(module, feedDataSourceProvider.get());
  }

  public static FeedScreenModule_ProvideFeedCommentsPresenterFactory create(
      FeedScreenModule module, Provider<FeedDataSourceProvider> feedDataSourceProvider) {
    return new FeedScreenModule_ProvideFeedCommentsPresenterFactory(module, feedDataSourceProvider);
  }

  public static FeedCommentsContract.Presenter provideFeedCommentsPresenter(FeedScreenModule instance,
      FeedDataSourceProvider feedDataSourceProvider) {
    // A null from the module method becomes an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedCommentsPresenter(feedDataSourceProvider));
  }
}
