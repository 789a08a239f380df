/*
 * Static helpers that assign a billing manager and a game bridge directly to a ShopFragment's
 * fields; DaggerShopFeatureComponent calls both when it injects a ShopFragment.
 */
package com.valritix.android.featureshop;

import com.valritix.android.bridge.GameBridge;
import com.hr.iap.BillingManager;

public final class ShopFragment_MembersInjector {
  public static void injectBillingManager(ShopFragment instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectGameBridge(ShopFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
