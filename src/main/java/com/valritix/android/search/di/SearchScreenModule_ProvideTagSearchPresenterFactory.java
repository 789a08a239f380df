/*
 * Provider for the tag search presenter that fetches a feed bridge and passes it to
 * SearchScreenModule each time get() runs. The screen component's DoubleCheck wrapper limits this
 * to one call per screen component.
 */
package com.valritix.android.search.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.search.tag.TagSearchContact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchScreenModule_ProvideTagSearchPresenterFactory implements Factory<TagSearchContact.Presenter> {
  private final SearchScreenModule module;

  private final Provider<FeedBridge> feedBridgeProvider;

  public SearchScreenModule_ProvideTagSearchPresenterFactory(SearchScreenModule module,
      Provider<FeedBridge> feedBridgeProvider) {
    this.module = module;
    // Storing the provider rather than a FeedBridge defers fetching the bridge until get(), so
    // constructing the factory does not touch the dependencies.
    this.feedBridgeProvider = feedBridgeProvider;
  }

  @Override
  public TagSearchContact.Presenter get() {
    return provideTagSearchPresenter(module, feedBridgeProvider.get());
  }

  public static SearchScreenModule_ProvideTagSearchPresenterFactory create(SearchScreenModule module,
      Provider<FeedBridge> feedBridgeProvider) {
    return new SearchScreenModule_ProvideTagSearchPresenterFactory(module, feedBridgeProvider);
  }

  public static TagSearchContact.Presenter provideTagSearchPresenter(SearchScreenModule instance,
      FeedBridge feedBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideTagSearchPresenter(feedBridge));
  }
}
