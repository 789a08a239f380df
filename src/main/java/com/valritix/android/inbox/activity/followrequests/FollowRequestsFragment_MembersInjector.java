/*
 * Assigns a presenter and a back-result manager directly into a FollowRequestsFragment's fields,
 * without checks of its own. The inbox screen component calls both methods.
 */
package com.valritix.android.inbox.activity.followrequests;

import com.valritix.android.commonui.route.BackResultManager;

public final class FollowRequestsFragment_MembersInjector {
  public static void injectPresenter(FollowRequestsFragment instance,
      FollowRequestsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(FollowRequestsFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
