/*
 * Supplies FeedContract.Presenter to Dagger by calling FeedScreenModule.provideFeedPresenter,
 * which takes no arguments, so the factory holds only the module. get() and the static
 * provideFeedPresenter share the same path.
 */
package com.valritix.android.feed.di;

import com.valritix.android.feed.main.FeedContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedScreenModule_ProvideFeedPresenterFactory implements Factory<FeedContract.Presenter> {
  private final FeedScreenModule module;

  public FeedScreenModule_ProvideFeedPresenterFactory(FeedScreenModule module) {
    this.module = module;
  }

  @Override
  public FeedContract.Presenter get() {
    return provideFeedPresenter(module);
  }

  public static FeedScreenModule_ProvideFeedPresenterFactory create(FeedScreenModule module) {
    return new FeedScreenModule_ProvideFeedPresenterFactory(module);
  }

  public static FeedContract.Presenter provideFeedPresenter(FeedScreenModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedPresenter());
  }
}
