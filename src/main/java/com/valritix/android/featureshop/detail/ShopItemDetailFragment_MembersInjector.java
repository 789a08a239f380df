/*
 * Sets ShopItemDetailFragment's presenter and gameBridge fields through two independent static
 * methods that assign the given values directly, so both fields need package visibility.
 */
package com.valritix.android.featureshop.detail;

import com.valritix.android.bridge.GameBridge;

public final class ShopItemDetailFragment_MembersInjector {
  public static void injectPresenter(ShopItemDetailFragment instance,
      ShopItemDetailContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(ShopItemDetailFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
