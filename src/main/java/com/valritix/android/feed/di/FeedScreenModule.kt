/*
 * Builds the presenters for the feed screens, each unscoped, so every injection gets a fresh
 * instance. Only the shared FeedDataSourceProvider comes from the Dagger graph. The bridges and
 * the room visit tracker are fetched from the static BridgeModule and AppModule accessors when
 * each presenter is created.
 */
package com.valritix.android.feed.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.feed.comments.FeedCommentsContract
import com.valritix.android.feed.comments.FeedCommentsPresenter
import com.valritix.android.feed.datasource.FeedDataSourceProvider
import com.valritix.android.feed.explore.FeedExploreContract
import com.valritix.android.feed.explore.FeedExplorePresenter
import com.valritix.android.feed.main.FeedContract
import com.valritix.android.feed.main.FeedPresenter
import com.valritix.android.feed.posts.FeedPostsContract
import com.valritix.android.feed.posts.FeedPostsPresenter
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class FeedScreenModule {

    @Provides
    fun provideFeedPostsPresenter(
        feedDataSourceProvider: FeedDataSourceProvider
    ): FeedPostsContract.Presenter {
        // Unlike the comments presenter below, the posts presenter also takes the local user
        // bridge.
        return FeedPostsPresenter(
            BridgeModule.feedBridge(),
            BridgeModule.userBridge(),
            BridgeModule.localUserBridge(),
            feedDataSourceProvider,
            AppModule.roomVisitTracker()
        )
    }


    @Provides
    fun provideFeedCommentsPresenter(
        feedDataSourceProvider: FeedDataSourceProvider
    ): FeedCommentsContract.Presenter {
        return FeedCommentsPresenter(
            BridgeModule.feedBridge(),
            BridgeModule.userBridge(),
            feedDataSourceProvider,
            AppModule.roomVisitTracker()
        )
    }

    /**
     * The main feed presenter needs no dependencies.
     */
    @Provides
    fun provideFeedPresenter(): FeedContract.Presenter = FeedPresenter()

    /**
     * The explore presenter depends only on the provider, so it reads from the same singleton
     * instance as the posts and comments presenters.
     */
    @Provides
    fun provideFeedExplorePresenter(
        feedDataSourceProvider: FeedDataSourceProvider
    ): FeedExploreContract.Presenter = FeedExplorePresenter(feedDataSourceProvider)
}
