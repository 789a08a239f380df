/*
 * Static setter that assigns a FeedBridge to a FeedTextPostView's field as passed, with no
 * validation.
 */
package com.valritix.android.feed.posts.view;

import com.valritix.android.bridge.FeedBridge;

public final class FeedTextPostView_MembersInjector {
  public static void injectFeedBridge(FeedTextPostView instance, FeedBridge feedBridge) {
    instance.feedBridge = feedBridge;
  }
}
