/*
 * Places the given presenter into an EventStreakView's presenter field, replacing whatever it held
 * before.
 */
package com.valritix.android.featureroom.events.streak;

public final class EventStreakView_MembersInjector {
  public static void injectPresenter(EventStreakView instance, EventStreakContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
