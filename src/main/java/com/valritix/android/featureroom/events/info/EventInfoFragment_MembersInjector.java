/*
 * Assigns the given presenter straight to an EventInfoFragment's presenter field, with no null
 * check.
 */
package com.valritix.android.featureroom.events.info;

public final class EventInfoFragment_MembersInjector {
  public static void injectPresenter(EventInfoFragment instance,
      EventInfoContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
