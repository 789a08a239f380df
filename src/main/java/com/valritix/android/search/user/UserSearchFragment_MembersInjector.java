/*
 * Fills UserSearchFragment's presenter and search-text publisher fields by direct assignment, one
 * static method per field, with no null checks or ordering between them.
 */
package com.valritix.android.search.user;

import com.valritix.android.featurecommon.search.SearchTextChangePublisher;

public final class UserSearchFragment_MembersInjector {
  public static void injectPresenter(UserSearchFragment instance,
      UserSearchContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSearchTextChangePublisher(UserSearchFragment instance,
      SearchTextChangePublisher searchTextChangePublisher) {
    instance.searchTextChangePublisher = searchTextChangePublisher;
  }
}
