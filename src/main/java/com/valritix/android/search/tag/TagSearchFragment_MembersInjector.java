/*
 * Writes a presenter and a search-text publisher straight into TagSearchFragment's fields, one
 * static setter per field, with no checks and no required order.
 */
package com.valritix.android.search.tag;

import com.valritix.android.featurecommon.search.SearchTextChangePublisher;

public final class TagSearchFragment_MembersInjector {
  public static void injectPresenter(TagSearchFragment instance, TagSearchContact.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSearchTextChangePublisher(TagSearchFragment instance,
      SearchTextChangePublisher searchTextChangePublisher) {
    instance.searchTextChangePublisher = searchTextChangePublisher;
  }
}
