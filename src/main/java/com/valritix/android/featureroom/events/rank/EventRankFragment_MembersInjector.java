/*
 * Assigns the supplied presenter directly to an EventRankFragment's presenter field, unchecked.
 */
package com.valritix.android.featureroom.events.rank;

public final class EventRankFragment_MembersInjector {
  public static void injectPresenter(EventRankFragment instance,
      EventRankContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
