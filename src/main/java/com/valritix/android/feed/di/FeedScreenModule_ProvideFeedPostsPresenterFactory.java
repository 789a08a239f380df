/*
 * Dagger factory for the feed posts presenter: each get resolves the feed data source provider and
 * passes it to the feed screen module's provide method. It caches nothing itself; in the feed
 * component a DoubleCheck wrapper makes the presenter one per screen component.
 */
package com.valritix.android.feed.di;

import com.valritix.android.feed.datasource.FeedDataSourceProvider;
import com.valritix.android.feed.posts.FeedPostsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedScreenModule_ProvideFeedPostsPresenterFactory implements Factory<FeedPostsContract.Presenter> {
  private final FeedScreenModule module;

  private final Provider<FeedDataSourceProvider> feedDataSourceProvider;

  public FeedScreenModule_ProvideFeedPostsPresenterFactory(FeedScreenModule module,
      Provider<FeedDataSourceProvider> feedDataSourceProvider) {
    this.module = module;
    this.feedDataSourceProvider = feedDataSourceProvider;
  }

  @Override
  public FeedPostsContract.Presenter get() {
    // The data source provider is resolved on every get; in the feed component that input is
    // memoized, so repeated calls see the same instance.
    return provideFeedPostsPresenter(module, feedDataSourceProvider.get());
  }

  public static FeedScreenModule_ProvideFeedPostsPresenterFactory create(FeedScreenModule module,
      Provider<FeedDataSourceProvider> feedDataSourceProvider) {
    return new FeedScreenModule_ProvideFeedPostsPresenterFactory(module, feedDataSourceProvider);
  }

  public static FeedPostsContract.Presenter provideFeedPostsPresenter(FeedScreenModule instance,
      FeedDataSourceProvider feedDataSourceProvider) {
    // Rejects a null presenter from the module with an exception, so a fragment never receives
    // null from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedPostsPresenter(feedDataSourceProvider));
  }
}
