/*
 * One static helper that assigns a local-user bridge directly to a
 * PushNotificationsSettingsFragment's field, replacing any earlier value.
 */
package com.valritix.android.featuresettings.notifications;

import com.valritix.android.bridge.LocalUserBridge;

public final class PushNotificationsSettingsFragment_MembersInjector {
  public static void injectLocalUserBridge(PushNotificationsSettingsFragment instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }
}
