/*
 * Assigns a supplied presenter directly into the presenter field of a CrewSearchFragment.
 */
package com.valritix.android.featurecrew.search;

public final class CrewSearchFragment_MembersInjector {
  public static void injectPresenter(CrewSearchFragment instance,
      CrewSearchContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
