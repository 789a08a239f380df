/*
 * Four independent static setters fill a UserProfilePostListFragment's fields: its presenter,
 * FeedBridge, LocalUserBridge and BackResultManager. Each one overwrites a single field with the
 * argument as passed.
 */
package com.valritix.android.profile.user;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.commonui.route.BackResultManager;

public final class UserProfilePostListFragment_MembersInjector {
  public static void injectPresenter(UserProfilePostListFragment instance,
      UserProfilePostListContract.Presenter presenter) {
    // The value is stored without a null check, so any null-handling falls to the fragment.
    instance.presenter = presenter;
  }

  public static void injectFeedBridge(UserProfilePostListFragment instance, FeedBridge feedBridge) {
    instance.feedBridge = feedBridge;
  }

  public static void injectLocalUserBridge(UserProfilePostListFragment instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }

  public static void injectBackResultManager(UserProfilePostListFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
