/*
 * Stores the given GameBridge straight into a NotificationDismissReceiver's field, with no null
 * check.
 */
package com.valritix.android.featurecommon.notification;

import com.valritix.android.bridge.GameBridge;

public final class NotificationDismissReceiver_MembersInjector {
  public static void injectGameBridge(NotificationDismissReceiver instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
