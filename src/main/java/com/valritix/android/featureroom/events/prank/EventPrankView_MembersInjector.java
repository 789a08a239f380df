/*
 * Stores the given presenter in an EventPrankView's presenter field, with no null check.
 */
package com.valritix.android.featureroom.events.prank;

public final class EventPrankView_MembersInjector {
  public static void injectPresenter(EventPrankView instance, EventPrankContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
