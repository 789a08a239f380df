/*
 * Static setter that writes a media DataSource.Factory into the feedCacheFactory field of a
 * FeedPostView, with no null check.
 */
package com.valritix.android.feed.posts.view;

import com.google.android.exoplayer2.upstream.DataSource;

public final class FeedPostView_MembersInjector {
  public static void injectFeedCacheFactory(FeedPostView instance,
      DataSource.Factory feedCacheFactory) {
    instance.feedCacheFactory = feedCacheFactory;
  }
}
