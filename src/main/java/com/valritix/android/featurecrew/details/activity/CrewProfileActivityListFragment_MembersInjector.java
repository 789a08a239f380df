/*
 * Writes the presenter straight into CrewProfileActivityListFragment, so that field must stay
 * package-visible.
 */
package com.valritix.android.featurecrew.details.activity;

public final class CrewProfileActivityListFragment_MembersInjector {
  public static void injectPresenter(CrewProfileActivityListFragment instance,
      CrewProfileActivityListContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
