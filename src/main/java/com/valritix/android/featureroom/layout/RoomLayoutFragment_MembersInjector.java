/*
 * Sets a RoomLayoutFragment's presenter and BackResultManager fields, one static method per field.
 * The methods have no null checks and need no particular call order.
 */
package com.valritix.android.featureroom.layout;

import com.valritix.android.commonui.route.BackResultManager;

public final class RoomLayoutFragment_MembersInjector {
  public static void injectPresenter(RoomLayoutFragment instance,
      RoomLayoutContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(RoomLayoutFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
