/*
 * Assigns CashShopPage's presenter field directly, so the field must stay accessible from this
 * package.
 */
package com.valritix.android.featureshop.cash.page;

public final class CashShopPage_MembersInjector {
  public static void injectPresenter(CashShopPage instance,
      CashShopPageContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
