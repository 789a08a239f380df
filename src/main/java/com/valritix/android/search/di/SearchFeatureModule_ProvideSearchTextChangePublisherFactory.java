/*
 * Provider for the search text change publisher that calls the module method on each get().
 * Caching is left to the DoubleCheck wrapper in DaggerSearchFeatureComponent.
 */
package com.valritix.android.search.di;

import com.valritix.android.featurecommon.search.SearchTextChangePublisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFeatureModule_ProvideSearchTextChangePublisherFactory implements Factory<SearchTextChangePublisher> {
  private final SearchFeatureModule module;

  public SearchFeatureModule_ProvideSearchTextChangePublisherFactory(SearchFeatureModule module) {
    this.module = module;
  }

  @Override
  public SearchTextChangePublisher get() {
    return provideSearchTextChangePublisher(module);
  }

  public static SearchFeatureModule_ProvideSearchTextChangePublisherFactory create(
      SearchFeatureModule module) {
    return new SearchFeatureModule_ProvideSearchTextChangePublisherFactory(module);
  }

  public static SearchTextChangePublisher provideSearchTextChangePublisher(SearchFeatureModule instance) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchTextChangePublisher());
  }
}
