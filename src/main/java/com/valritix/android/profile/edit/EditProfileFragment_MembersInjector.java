/*
 * Writes a presenter and a BackResultManager straight into an EditProfileFragment's fields. Each
 * setter assigns one field, with no null check.
 */
package com.valritix.android.profile.edit;

import com.valritix.android.commonui.route.BackResultManager;

public final class EditProfileFragment_MembersInjector {
  public static void injectPresenter(EditProfileFragment instance,
      EditProfileContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(EditProfileFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
