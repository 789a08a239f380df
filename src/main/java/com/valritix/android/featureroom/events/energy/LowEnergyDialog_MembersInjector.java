/*
 * Sets the low energy dialog's presenter field to the supplied presenter instance.
 */
package com.valritix.android.featureroom.events.energy;

public final class LowEnergyDialog_MembersInjector {
  public static void injectPresenter(LowEnergyDialog instance,
      LowEnergyContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
