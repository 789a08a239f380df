/*
 * Two static setters place a presenter and a BackResultManager into a
 * UserProfileStorefrontFragment's fields, assigning each argument as passed.
 */
package com.valritix.android.profile.user.storefront;

import com.valritix.android.commonui.route.BackResultManager;

public final class UserProfileStorefrontFragment_MembersInjector {
  public static void injectPresenter(UserProfileStorefrontFragment instance,
      UserProfileStorefrontContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(UserProfileStorefrontFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
