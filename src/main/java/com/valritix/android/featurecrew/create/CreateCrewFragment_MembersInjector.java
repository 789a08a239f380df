/*
 * Writes a presenter and a BackResultManager into an existing CreateCrewFragment's fields.
 * DaggerCrewFeatureComponent calls both when it injects that fragment, presenter first, then the
 * BackResultManager.
 */
package com.valritix.android.featurecrew.create;

import com.valritix.android.commonui.route.BackResultManager;

public final class CreateCrewFragment_MembersInjector {
  public static void injectPresenter(CreateCrewFragment instance,
      CreateCrewContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(CreateCrewFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
