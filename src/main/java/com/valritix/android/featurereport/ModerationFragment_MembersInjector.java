/*
 * Writes a presenter into a ModerationFragment; DaggerReportFeatureComponent calls this during
 * inject.
 */
package com.valritix.android.featurereport;

public final class ModerationFragment_MembersInjector {
  public static void injectPresenter(ModerationFragment instance,
      ReportContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
