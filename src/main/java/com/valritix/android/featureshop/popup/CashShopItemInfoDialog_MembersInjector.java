/*
 * Static helpers that write a billing manager and a local user bridge straight into a cash shop
 * item info dialog's fields, one field per method, with no null checks.
 */
package com.valritix.android.featureshop.popup;

import com.valritix.android.bridge.LocalUserBridge;
import com.hr.iap.BillingManager;

public final class CashShopItemInfoDialog_MembersInjector {
  public static void injectBillingManager(CashShopItemInfoDialog instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectLocalUserBridge(CashShopItemInfoDialog instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }
}
