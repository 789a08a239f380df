/*
 * Static helpers that assign the presenter and back-result manager straight into a
 * FurnitureFragment's fields, so those fields must be visible from this package.
 */
package com.valritix.android.inventory.furniture;

import com.valritix.android.commonui.route.BackResultManager;

public final class FurnitureFragment_MembersInjector {
  public static void injectPresenter(FurnitureFragment instance,
      FurnitureContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(FurnitureFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
