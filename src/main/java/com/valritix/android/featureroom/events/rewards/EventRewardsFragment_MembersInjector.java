/*
 * Fills two fields of an EventRewardsFragment, the presenter and the local-user bridge, each
 * through its own static method that assigns its argument as is.
 */
package com.valritix.android.featureroom.events.rewards;

import com.valritix.android.bridge.LocalUserBridge;

public final class EventRewardsFragment_MembersInjector {
  public static void injectPresenter(EventRewardsFragment instance, EventRewardsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * This method is independent of injectPresenter because each writes a separate field, so the two
   * may run in either order.
   */
  public static void injectLocalUserBridge(EventRewardsFragment instance, LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }
}
