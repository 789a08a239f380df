/*
 * Sets the fragment's presenter field directly, with no null check.
 */
package com.valritix.android.featuregifts;

public final class GiftsFragment_MembersInjector {
  public static void injectPresenter(GiftsFragment instance, GiftsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
