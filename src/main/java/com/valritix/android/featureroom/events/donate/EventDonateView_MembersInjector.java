/*
 * Writes the given presenter into the donate view's presenter field without any checks.
 */
package com.valritix.android.featureroom.events.donate;

public final class EventDonateView_MembersInjector {
  public static void injectPresenter(EventDonateView instance,
      EventDonateContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
