/*
 * Assigns the supplied presenter to an EventThemesFragment's presenter field without checking it.
 */
package com.valritix.android.featureroom.events.themes;

public final class EventThemesFragment_MembersInjector {
  public static void injectPresenter(EventThemesFragment instance,
      EventThemesContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
