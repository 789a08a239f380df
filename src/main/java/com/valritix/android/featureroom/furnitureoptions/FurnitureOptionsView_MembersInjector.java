/*
 * Supplies a FurnitureOptionsView with three bridges, for the room, design mode and the local
 * user, and writes each straight into the view's matching field through its own static method. The
 * methods share no state and do not depend on one another, so they may run in any order, and none
 * of them checks for null.
 */
package com.valritix.android.featureroom.furnitureoptions;

import com.valritix.android.bridge.DesignModeBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;

public final class FurnitureOptionsView_MembersInjector {
  public static void injectRoomBridge(FurnitureOptionsView instance, RoomBridge roomBridge) {
    instance.roomBridge = roomBridge;
  }

  public static void injectDesignModeBridge(FurnitureOptionsView instance,
      DesignModeBridge designModeBridge) {
    instance.designModeBridge = designModeBridge;
  }

  public static void injectLocalUserBridge(FurnitureOptionsView instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }
}
