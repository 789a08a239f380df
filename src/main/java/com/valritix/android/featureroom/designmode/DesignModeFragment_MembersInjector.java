/*
 * Four static setters assign a presenter, GameBridge, RoomBridge and ForegroundMonitor into the
 * matching fields of a DesignModeFragment. Each setter touches one field only, so they can be
 * called in any order, and none of them checks for null.
 */
package com.valritix.android.featureroom.designmode;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.foregroundmonitor.ForegroundMonitor;

public final class DesignModeFragment_MembersInjector {
  public static void injectPresenter(DesignModeFragment instance,
      DesignModeContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(DesignModeFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }

  public static void injectRoomBridge(DesignModeFragment instance, RoomBridge roomBridge) {
    instance.roomBridge = roomBridge;
  }

  public static void injectForegroundMonitor(DesignModeFragment instance,
      ForegroundMonitor foregroundMonitor) {
    instance.foregroundMonitor = foregroundMonitor;
  }
}
