/*
 * Assigns the given presenter directly to an IAPPage's field, replacing any earlier one.
 */
package com.valritix.android.featureshop.cash.iap;

public final class IAPPage_MembersInjector {
  public static void injectPresenter(IAPPage instance, IAPPageContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
