/*
 * Assigns a supplied presenter directly into a JoinCrewFragment's presenter field.
 */
package com.valritix.android.featurecrew.join;

public final class JoinCrewFragment_MembersInjector {
  public static void injectPresenter(JoinCrewFragment instance, JoinCrewContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
