/*
 * Assigns a UserListContract presenter straight into an existing UserListFragment's presenter
 * field, unchecked.
 */
package com.valritix.android.featurecommon.userlist;

public final class UserListFragment_MembersInjector {
  public static void injectPresenter(UserListFragment instance, UserListContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
