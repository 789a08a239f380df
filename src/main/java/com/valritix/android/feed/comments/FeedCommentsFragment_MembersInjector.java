/*
 * Static helpers that each write one value straight into a feed comments fragment's field: its
 * presenter and three bridges. They do no null checking, so callers must check values first, as
 * the feed screen component does before each call.
 */
package com.valritix.android.feed.comments;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.UserBridge;

public final class FeedCommentsFragment_MembersInjector {
  public static void injectPresenter(FeedCommentsFragment instance,
      FeedCommentsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRoomBridge(FeedCommentsFragment instance, RoomBridge roomBridge) {
    instance.roomBridge = roomBridge;
  }

  public static void injectLocalUserBridge(FeedCommentsFragment instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }

  public static void injectUserBridge(FeedCommentsFragment instance, UserBridge userBridge) {
    instance.userBridge = userBridge;
  }
}
