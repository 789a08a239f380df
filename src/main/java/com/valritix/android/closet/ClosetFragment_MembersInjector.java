/*
 * Assigns dependencies straight into a ClosetFragment's fields, with one static method per field:
 * the presenter, the back-result manager, the notification center and the game bridge. Each method
 * only stores its argument, so a null is stored as is, and nothing enforces an order between the
 * calls.
 */
package com.valritix.android.closet;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.featurecommon.notification.NotificationCenter;

public final class ClosetFragment_MembersInjector {
  public static void injectPresenter(ClosetFragment instance, ClosetContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(ClosetFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }

  public static void injectNotificationCenter(ClosetFragment instance,
      NotificationCenter notificationCenter) {
    instance.notificationCenter = notificationCenter;
  }

  public static void injectGameBridge(ClosetFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
