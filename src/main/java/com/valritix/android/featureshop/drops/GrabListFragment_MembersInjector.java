/*
 * Assigns a presenter and a GameBridge straight into a GrabListFragment's fields, one static
 * method each, with no null checks and no required order.
 */
package com.valritix.android.featureshop.drops;

import com.valritix.android.bridge.GameBridge;

public final class GrabListFragment_MembersInjector {
  public static void injectPresenter(GrabListFragment instance,
      GrabListContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(GrabListFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
