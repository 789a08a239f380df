/*
 * Sets a RoomOptionsFragment's presenter and BackResultManager fields, one static method per
 * field. The methods have no null checks and need no particular call order.
 */
package com.valritix.android.featureroom.options;

import com.valritix.android.commonui.route.BackResultManager;

public final class RoomOptionsFragment_MembersInjector {
  public static void injectPresenter(RoomOptionsFragment instance,
      RoomOptionsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(RoomOptionsFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
