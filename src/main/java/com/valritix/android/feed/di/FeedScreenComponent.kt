/*
 * Declares the feed screen graph that fragments and post views use to receive their presenters. It
 * is created from FeedFeatureComponent and sees that component's singleton bindings, such as
 * FeedDataSourceProvider.
 */
package com.valritix.android.feed.di

import com.valritix.android.feed.comments.FeedCommentsFragment
import com.valritix.android.feed.main.FeedFragment
import com.valritix.android.feed.posts.FeedPostsFragment
import com.valritix.android.feed.posts.view.FeedPostView
import com.valritix.android.feed.posts.view.FeedTextPostView
import dagger.Subcomponent

@Subcomponent(modules = [FeedScreenModule::class])
interface FeedScreenComponent {
    fun inject(target: FeedFragment)
    fun inject(target: FeedPostsFragment)
    fun inject(target: FeedCommentsFragment)
    fun inject(target: FeedPostView)
    fun inject(target: FeedTextPostView)
}
