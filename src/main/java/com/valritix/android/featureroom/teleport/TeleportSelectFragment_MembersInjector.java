/*
 * Writes the given presenter into a TeleportSelectFragment's presenter field, overwriting any
 * earlier value.
 */
package com.valritix.android.featureroom.teleport;

public final class TeleportSelectFragment_MembersInjector {
  public static void injectPresenter(TeleportSelectFragment instance,
      TeleportSelectContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
