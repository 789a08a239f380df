/*
 * Assigns a supplied presenter directly into the presenter field of a CrewMembersFragment.
 */
package com.valritix.android.featurecrew.members;

public final class CrewMembersFragment_MembersInjector {
  public static void injectPresenter(CrewMembersFragment instance,
      CrewMembersContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
