/*
 * Sets GachaFragment's presenter, gameBridge and localUserBridge fields by direct assignment, one
 * field per method. Each field must stay package-visible, and a field stays unset if its method is
 * never called.
 */
package com.valritix.android.featureshop.gacha;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;

public final class GachaFragment_MembersInjector {
  public static void injectPresenter(GachaFragment instance, GachaContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(GachaFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }

  public static void injectLocalUserBridge(GachaFragment instance, LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }
}
