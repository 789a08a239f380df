/*
 * Stores the supplied presenter in the energy HUD view's presenter field directly.
 */
package com.valritix.android.featureroom.events.energy;

public final class EventEnergyHudView_MembersInjector {
  public static void injectPresenter(EventEnergyHudView instance,
      EventEnergyHudContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
