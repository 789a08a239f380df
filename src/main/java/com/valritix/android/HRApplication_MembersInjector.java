/*
 * Copies dependencies into the fields of an HRApplication instance, with one static setter per
 * field. Each method writes its argument straight into the field with no null check, so passing
 * null leaves that field null. The methods share no state and can be called in any order.
 */
package com.valritix.android;

import com.valritix.android.bridge.CoreBridge;
import com.valritix.android.featurecommon.notification.NotificationCenter;
import com.valritix.android.foregroundmonitor.ForegroundMonitor;
import com.valritix.android.platformutils.PlatformUtils;
import com.hr.iap.BillingManager;

public final class HRApplication_MembersInjector {
  /**
   * Overwrites whatever the field already holds, so if this is called twice the last argument
   * wins.
   */
  public static void injectNotificationCenter(HRApplication instance,
      NotificationCenter notificationCenter) {
    instance.notificationCenter = notificationCenter;
  }

  public static void injectForegroundMonitor(HRApplication instance,
      ForegroundMonitor foregroundMonitor) {
    instance.foregroundMonitor = foregroundMonitor;
  }

  public static void injectCoreBridge(HRApplication instance, CoreBridge coreBridge) {
    instance.coreBridge = coreBridge;
  }

  public static void injectBillingManager(HRApplication instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectPlatformUtils(HRApplication instance, PlatformUtils platformUtils) {
    instance.platformUtils = platformUtils;
  }
}
