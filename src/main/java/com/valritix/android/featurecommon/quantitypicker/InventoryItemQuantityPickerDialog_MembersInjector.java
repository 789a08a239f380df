/*
 * Fills the dialog's presenter and localUserBridge fields by direct assignment, so both fields
 * must stay package-visible. Each method sets only its own field, so both must be called.
 */
package com.valritix.android.featurecommon.quantitypicker;

import com.valritix.android.bridge.LocalUserBridge;

public final class InventoryItemQuantityPickerDialog_MembersInjector {
  public static void injectPresenter(InventoryItemQuantityPickerDialog instance,
      InventoryItemQuantityPickerContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocalUserBridge(InventoryItemQuantityPickerDialog instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }
}
