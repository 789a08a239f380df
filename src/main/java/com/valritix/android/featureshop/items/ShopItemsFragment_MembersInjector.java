/*
 * Static helpers that write a presenter and a game bridge straight into a shop items fragment's
 * fields, one field per call, with no null checks.
 */
package com.valritix.android.featureshop.items;

import com.valritix.android.bridge.GameBridge;

public final class ShopItemsFragment_MembersInjector {
  public static void injectPresenter(ShopItemsFragment instance,
      ShopItemsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(ShopItemsFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
