/*
 * Static helpers that each write one dependency straight into a field of an already constructed
 * MainNavigationFragment. A caller invokes the ones it needs after creating the fragment. No
 * method checks its argument for null or depends on the order of calls.
 */
package com.valritix.android.main.navigation;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.commonui.route.BackResultManager;

public final class MainNavigationFragment_MembersInjector {
  /**
   * The field is assigned directly, so it must be reachable from this package, and a second call
   * overwrites the earlier value.
   */
  public static void injectNavigationSignal(MainNavigationFragment instance,
      NavigationSignal navigationSignal) {
    instance.navigationSignal = navigationSignal;
  }

  public static void injectPresenter(MainNavigationFragment instance,
      MainNavigationContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(MainNavigationFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }

  public static void injectGameBridge(MainNavigationFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }

  public static void injectUserBridge(MainNavigationFragment instance, UserBridge userBridge) {
    instance.userBridge = userBridge;
  }
}
