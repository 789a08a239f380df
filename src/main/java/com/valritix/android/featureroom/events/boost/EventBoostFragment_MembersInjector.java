/*
 * Sets the boost fragment's presenter field directly from the supplied presenter instance.
 */
package com.valritix.android.featureroom.events.boost;

public final class EventBoostFragment_MembersInjector {
  public static void injectPresenter(EventBoostFragment instance,
      EventBoostContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
