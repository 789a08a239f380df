/*
 * Produces a UserProfilePostListContract.Presenter by taking a FeedDataSourceProvider from its
 * Provider and passing it to ProfileScreenModule.provideProfilePostsPresenter. Each get calls the
 * module anew, so any caching comes from the DoubleCheck wrapper the screen component adds.
 */
package com.valritix.android.profile.di;

import com.valritix.android.feed.datasource.FeedDataSourceProvider;
import com.valritix.android.profile.user.UserProfilePostListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileScreenModule_ProvideProfilePostsPresenterFactory implements Factory<UserProfilePostListContract.Presenter> {
  private final ProfileScreenModule module;

  private final Provider<FeedDataSourceProvider> feedDataSourceProvider;

  public ProfileScreenModule_ProvideProfilePostsPresenterFactory(ProfileScreenModule module,
      Provider<FeedDataSourceProvider> feedDataSourceProvider) {
    this.module = module;
    this.feedDataSourceProvider = feedDataSourceProvider;
  }

  @Override
  public UserProfilePostListContract.Presenter get() {
    // The data source is fetched at this point; in the feature component that means a fresh call
    // to the dependencies accessor.
    return provideProfilePostsPresenter(module, feedDataSourceProvider.get());
  }

  public static ProfileScreenModule_ProvideProfilePostsPresenterFactory create(
      ProfileScreenModule module, Provider<FeedDataSourceProvider> feedDataSourceProvider) {
    // Equivalent to the constructor and used by the screen component.
    return new ProfileScreenModule_ProvideProfilePostsPresenterFactory(module, feedDataSourceProvider);
  }

  public static UserProfilePostListContract.Presenter provideProfilePostsPresenter(
      ProfileScreenModule instance, FeedDataSourceProvider feedDataSourceProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideProfilePostsPresenter(feedDataSourceProvider));
  }
}
