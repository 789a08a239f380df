/*
 * Sets a PartyTimeWhistleDialog's presenter field to the supplied presenter, replacing any earlier
 * value without a check.
 */
package com.valritix.android.featureroom.events.partytime;

public final class PartyTimeWhistleDialog_MembersInjector {
  public static void injectPresenter(PartyTimeWhistleDialog instance,
      PartyTimeWhistleContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
