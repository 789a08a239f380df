/*
 * Assigns a SearchFragment's presenter and search text change publisher fields.
 * DaggerSearchFeatureComponent calls both while injecting a fragment, and each call overwrites any
 * earlier value.
 */
package com.valritix.android.search;

import com.valritix.android.featurecommon.search.SearchTextChangePublisher;

public final class SearchFragment_MembersInjector {
  public static void injectPresenter(SearchFragment instance, SearchContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSearchTextChangePublisher(SearchFragment instance,
      SearchTextChangePublisher searchTextChangePublisher) {
    instance.searchTextChangePublisher = searchTextChangePublisher;
  }
}
