/*
 * Assigns a given FollowContract presenter straight into a FollowButton's presenter field, with no
 * checks.
 */
package com.valritix.android.featurecommon.follow;

public final class FollowButton_MembersInjector {
  public static void injectPresenter(FollowButton instance, FollowContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
