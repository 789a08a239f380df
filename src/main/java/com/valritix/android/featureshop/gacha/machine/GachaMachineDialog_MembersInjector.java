/*
 * Sets GachaMachineDialog's presenter and gameBridge fields by direct assignment. Both fields must
 * stay package-visible, and each needs its own call.
 */
package com.valritix.android.featureshop.gacha.machine;

import com.valritix.android.bridge.GameBridge;

public final class GachaMachineDialog_MembersInjector {
  public static void injectPresenter(GachaMachineDialog instance,
      GachaMachineContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(GachaMachineDialog instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
