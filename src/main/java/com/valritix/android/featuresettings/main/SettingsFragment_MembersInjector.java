/*
 * Static helpers that assign a presenter and a local-user bridge directly to a SettingsFragment's
 * fields, replacing any earlier value without checking it.
 */
package com.valritix.android.featuresettings.main;

import com.valritix.android.bridge.LocalUserBridge;

public final class SettingsFragment_MembersInjector {
  public static void injectPresenter(SettingsFragment instance,
      SettingsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocalUserBridge(SettingsFragment instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }
}
