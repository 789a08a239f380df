/*
 * Four static setters each write one dependency straight into a UserProfileFragment field: the
 * presenter, the BackResultManager, the LocalUserBridge and the GameBridge. They do not depend on
 * each other, so they can run in any order.
 */
package com.valritix.android.profile.user;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.commonui.route.BackResultManager;

public final class UserProfileFragment_MembersInjector {
  public static void injectPresenter(UserProfileFragment instance,
      UserProfileContract.Presenter presenter) {
    // The value is assigned as given, so a null argument leaves the field null and overwrites
    // whatever it held.
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(UserProfileFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }

  public static void injectLocalUserBridge(UserProfileFragment instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }

  public static void injectGameBridge(UserProfileFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
