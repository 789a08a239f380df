/*
 * Static helpers that write the presenter and back-result manager directly into a GoldFragment's
 * fields, which must be visible within this package.
 */
package com.valritix.android.inventory.gold;

import com.valritix.android.commonui.route.BackResultManager;

public final class GoldFragment_MembersInjector {
  public static void injectPresenter(GoldFragment instance, GoldContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(GoldFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
