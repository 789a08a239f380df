/*
 * Three static setters store a presenter, a RoomBridge and a BackResultManager directly in a
 * UserProfileRoomsFragment's fields. Each writes only its own field, so calling order does not
 * matter.
 */
package com.valritix.android.profile.user;

import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.commonui.route.BackResultManager;

public final class UserProfileRoomsFragment_MembersInjector {
  public static void injectPresenter(UserProfileRoomsFragment instance,
      UserProfileRoomsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRoomBridge(UserProfileRoomsFragment instance, RoomBridge roomBridge) {
    instance.roomBridge = roomBridge;
  }

  public static void injectBackResultManager(UserProfileRoomsFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
