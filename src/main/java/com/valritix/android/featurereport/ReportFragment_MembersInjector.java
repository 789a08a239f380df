/*
 * Writes the presenter directly into ReportFragment's package-visible presenter field.
 */
package com.valritix.android.featurereport;

public final class ReportFragment_MembersInjector {
  public static void injectPresenter(ReportFragment instance, ReportContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
