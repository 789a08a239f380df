/*
 * Supplies UserSearchContract.Presenter by delegating to
 * SearchScreenModule.provideUserSearchPresenter with a FeedBridge taken from a provider. get()
 * resolves the bridge and then routes through the static helper, which rejects a null result.
 */
package com.valritix.android.search.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.search.user.UserSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchScreenModule_ProvideUserSearchPresenterFactory implements Factory<UserSearchContract.Presenter> {
  private final SearchScreenModule module;

  private final Provider<FeedBridge> feedBridgeProvider;

  public SearchScreenModule_ProvideUserSearchPresenterFactory(SearchScreenModule module,
      Provider<FeedBridge> feedBridgeProvider) {
    this.module = module;
    this.feedBridgeProvider = feedBridgeProvider;
  }

  @Override
  public UserSearchContract.Presenter get() {
    // The FeedBridge provider is asked again on every call, so whether the same bridge comes back
    // depends on how that provider is bound.
    return provideUserSearchPresenter(module, feedBridgeProvider.get());
  }

  public static SearchScreenModule_ProvideUserSearchPresenterFactory create(SearchScreenModule module,
      Provider<FeedBridge> feedBridgeProvider) {
    return new SearchScreenModule_ProvideUserSearchPresenterFactory(module, feedBridgeProvider);
  }

  public static UserSearchContract.Presenter provideUserSearchPresenter(SearchScreenModule instance,
      FeedBridge feedBridge) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSearchPresenter(feedBridge));
  }
}
