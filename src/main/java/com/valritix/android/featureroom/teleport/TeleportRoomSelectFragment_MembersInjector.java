/*
 * Assigns the supplied presenter to a TeleportRoomSelectFragment's presenter field, with no null
 * check.
 */
package com.valritix.android.featureroom.teleport;

public final class TeleportRoomSelectFragment_MembersInjector {
  public static void injectPresenter(TeleportRoomSelectFragment instance,
      TeleportRoomSelectContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
