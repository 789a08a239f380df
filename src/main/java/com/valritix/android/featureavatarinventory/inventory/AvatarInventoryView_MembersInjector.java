/*
 * Writes the presenter and game bridge straight into AvatarInventoryView's fields, so those fields
 * must be visible within this package. No null check happens here.
 */
package com.valritix.android.featureavatarinventory.inventory;

import com.valritix.android.bridge.GameBridge;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AvatarInventoryView_MembersInjector {
  public static void injectCreatorPresenter(AvatarInventoryView instance,
      AvatarInventoryContract.Presenter creatorPresenter) {
    instance.creatorPresenter = creatorPresenter;
  }

  public static void injectGameBridge(AvatarInventoryView instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
