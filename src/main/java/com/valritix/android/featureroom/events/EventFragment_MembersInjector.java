/*
 * Assigns a presenter straight into the fragment's presenter field after construction.
 */
package com.valritix.android.featureroom.events;

public final class EventFragment_MembersInjector {
  public static void injectPresenter(EventFragment instance, EventContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
