/*
 * Provider that asks SearchScreenModule for a search presenter on each get() and does no caching
 * of its own. The screen component wraps it in DoubleCheck to keep one instance.
 */
package com.valritix.android.search.di;

import com.valritix.android.search.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchScreenModule_ProvideSearchPresenterFactory implements Factory<SearchContract.Presenter> {
  private final SearchScreenModule module;

  public SearchScreenModule_ProvideSearchPresenterFactory(SearchScreenModule module) {
    this.module = module;
  }

  @Override
  public SearchContract.Presenter get() {
    return provideSearchPresenter(module);
  }

  public static SearchScreenModule_ProvideSearchPresenterFactory create(SearchScreenModule module) {
    return new SearchScreenModule_ProvideSearchPresenterFactory(module);
  }

  /**
   * Usable without a factory instance; a null from the module throws NullPointerException via
   * checkNotNullFromProvides.
   */
  public static SearchContract.Presenter provideSearchPresenter(SearchScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchPresenter());
  }
}
