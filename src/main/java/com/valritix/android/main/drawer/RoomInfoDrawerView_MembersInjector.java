/*
 * Static helpers that assign the presenter and LocalUserBridge directly into a
 * RoomInfoDrawerView's fields, which must be visible within this package.
 */
package com.valritix.android.main.drawer;

import com.valritix.android.bridge.LocalUserBridge;

public final class RoomInfoDrawerView_MembersInjector {
  public static void injectPresenter(RoomInfoDrawerView instance,
      RoomInfoDrawerContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocalUserBridge(RoomInfoDrawerView instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }
}
