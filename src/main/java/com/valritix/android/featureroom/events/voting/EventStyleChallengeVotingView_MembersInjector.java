/*
 * Stores the given presenter in an EventStyleChallengeVotingView's presenter field, overwriting
 * any prior value without checks.
 */
package com.valritix.android.featureroom.events.voting;

public final class EventStyleChallengeVotingView_MembersInjector {
  public static void injectPresenter(EventStyleChallengeVotingView instance,
      EventStyleChallengeVotingContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
