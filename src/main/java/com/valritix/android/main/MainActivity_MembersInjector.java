/*
 * Sets MainActivity's injectable fields one at a time through static setters, each writing its
 * argument straight into the matching field with no null check. injectMainActivity in
 * DaggerMainFeatureComponent calls all four of them.
 */
package com.valritix.android.main;

import com.valritix.android.bridge.CoreBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

public final class MainActivity_MembersInjector {
  public static void injectGameBridge(MainActivity instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }

  public static void injectPresenter(MainActivity instance, MainContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferencesManager(MainActivity instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectCoreBridge(MainActivity instance, CoreBridge coreBridge) {
    instance.coreBridge = coreBridge;
  }
}
