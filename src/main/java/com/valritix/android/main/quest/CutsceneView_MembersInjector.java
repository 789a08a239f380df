/*
 * Writes a RoomBridge and a GameBridge directly into a CutsceneView's fields; each static method
 * only stores its argument.
 */
package com.valritix.android.main.quest;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.RoomBridge;

public final class CutsceneView_MembersInjector {
  public static void injectRoomBridge(CutsceneView instance, RoomBridge roomBridge) {
    instance.roomBridge = roomBridge;
  }

  public static void injectGameBridge(CutsceneView instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
