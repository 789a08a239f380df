/*
 * Fills six dependency fields of a RoomOverlayFragment: the presenter, the game, user and
 * local-user bridges, the BackResultManager and the SharedPreferencesManager. Each static method
 * writes exactly one field straight from its argument. The methods are therefore independent and
 * can run in any order, and a null argument is stored unchanged. A caller that skips one method
 * leaves that field at whatever value it already held.
 */
package com.valritix.android.featureroom.room_overlay;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

public final class RoomOverlayFragment_MembersInjector {
  public static void injectPresenter(RoomOverlayFragment instance,
      RoomOverlayContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(RoomOverlayFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }

  public static void injectBackResultManager(RoomOverlayFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }

  /**
   * UserBridge and LocalUserBridge are distinct types held in distinct fields, so setting one
   * never fills the other.
   */
  public static void injectUserBridge(RoomOverlayFragment instance, UserBridge userBridge) {
    instance.userBridge = userBridge;
  }

  public static void injectLocalUserBridge(RoomOverlayFragment instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }

  public static void injectSharedPreferencesManager(RoomOverlayFragment instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
