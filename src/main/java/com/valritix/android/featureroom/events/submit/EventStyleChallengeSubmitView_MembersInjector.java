/*
 * Writes the supplied presenter into an EventStyleChallengeSubmitView's presenter field, storing a
 * null argument unchanged.
 */
package com.valritix.android.featureroom.events.submit;

public final class EventStyleChallengeSubmitView_MembersInjector {
  public static void injectPresenter(EventStyleChallengeSubmitView instance,
      EventStyleChallengeSubmitContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
