/*
 * Writes a presenter straight into CashShopFragment's field, so that field cannot be private.
 */
package com.valritix.android.featureshop.cash;

public final class CashShopFragment_MembersInjector {
  public static void injectPresenter(CashShopFragment instance,
      CashShopContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
