/*
 * Two static setters that write a back-result manager and a presenter into a FullscreenFragment's
 * fields; each assignment is independent, so they can run in either order before the fragment uses
 * them.
 */
package com.valritix.android.fragment;

import com.valritix.android.commonui.route.BackResultManager;

public final class FullscreenFragment_MembersInjector {
  public static void injectBackResultManager(FullscreenFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }

  public static void injectPresenter(FullscreenFragment instance,
      FullscreenContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
