/*
 * Writes the given presenter into an EventInfoItemsFragment's presenter field; a null argument is
 * stored as is.
 */
package com.valritix.android.featureroom.events.info.items;

public final class EventInfoItemsFragment_MembersInjector {
  public static void injectPresenter(EventInfoItemsFragment instance,
      EventInfoItemsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
