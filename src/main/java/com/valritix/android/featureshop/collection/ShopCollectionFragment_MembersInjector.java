/*
 * Fills ShopCollectionFragment's presenter and gameBridge fields by direct assignment, one static
 * method per field. Neither method depends on the other, so they may run in any order.
 */
package com.valritix.android.featureshop.collection;

import com.valritix.android.bridge.GameBridge;

public final class ShopCollectionFragment_MembersInjector {
  public static void injectPresenter(ShopCollectionFragment instance,
      ShopCollectionContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(ShopCollectionFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
