/*
 * Assigns a presenter, a feed bridge and a back-result manager directly into an ActivityFragment's
 * fields, with one static method per field. The inbox screen component's inject path calls these
 * methods.
 */
package com.valritix.android.inbox.activity;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.commonui.route.BackResultManager;

public final class ActivityFragment_MembersInjector {
  public static void injectPresenter(ActivityFragment instance, ActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFeedBridge(ActivityFragment instance, FeedBridge feedBridge) {
    instance.feedBridge = feedBridge;
  }

  public static void injectBackResultManager(ActivityFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
