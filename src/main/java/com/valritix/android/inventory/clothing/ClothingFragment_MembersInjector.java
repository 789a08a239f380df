/*
 * Static helpers that write a presenter and a back-result manager straight into a
 * ClothingFragment's fields, so the fragment must expose both fields to this package.
 */
package com.valritix.android.inventory.clothing;

import com.valritix.android.commonui.route.BackResultManager;

public final class ClothingFragment_MembersInjector {
  public static void injectPresenter(ClothingFragment instance, ClothingContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(ClothingFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
