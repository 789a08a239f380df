/*
 * Assigns a FeedFragment's presenter field directly, replacing any earlier value.
 */
package com.valritix.android.feed.main;

public final class FeedFragment_MembersInjector {
  public static void injectPresenter(FeedFragment instance, FeedContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
