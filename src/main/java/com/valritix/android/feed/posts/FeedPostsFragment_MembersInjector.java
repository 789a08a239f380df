/*
 * Static setters that each write one dependency straight into a field of a given
 * FeedPostsFragment, with no checks and no other effect. The fields must be reachable from this
 * package, and whoever calls these setters must do so before the fragment first uses those fields,
 * since nothing here enforces an order.
 */
package com.valritix.android.feed.posts;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.foregroundmonitor.ForegroundMonitor;

public final class FeedPostsFragment_MembersInjector {
  public static void injectBackResultManager(FeedPostsFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }

  public static void injectForegroundMonitor(FeedPostsFragment instance,
      ForegroundMonitor foregroundMonitor) {
    instance.foregroundMonitor = foregroundMonitor;
  }

  public static void injectGameBridge(FeedPostsFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }

  public static void injectPresenter(FeedPostsFragment instance,
      FeedPostsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRoomBridge(FeedPostsFragment instance, RoomBridge roomBridge) {
    instance.roomBridge = roomBridge;
  }
}
