/*
 * Assigns a GameBridge straight into the gameBridge field of an existing NotificationCenter,
 * unchecked.
 */
package com.valritix.android.featurecommon.notification;

import com.valritix.android.bridge.GameBridge;

public final class NotificationCenter_MembersInjector {
  public static void injectGameBridge(NotificationCenter instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
