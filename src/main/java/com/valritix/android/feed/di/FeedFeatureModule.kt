/*
 * Supplies the feed feature's app-wide objects: one timeline source, one data source provider that
 * combines it with the bridges, and a cached video data source factory for ExoPlayer.
 * Singleton-scoped methods return one instance per FeedFeatureComponent. The tagged posts method
 * is unscoped, so it builds a new instance, wrapping the bridge in TaggedPostsSourceImpl, on each
 * request.
 */
package com.valritix.android.feed.di

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.TaggedPostsSourceImpl
import com.valritix.android.bridge.UserBridge
import com.valritix.android.feed.FeedModule
import com.valritix.android.feed.datasource.FeedDataSourceProvider
import com.valritix.android.feed.datasource.TaggedPostsDataSource
import com.valritix.android.feed.datasource.TimelinePostsDataSource
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton

@Module
class FeedFeatureModule {

    @Singleton
    @Provides
    fun provideFeedDataSourceProvider(
        timelinePostsDataSource: TimelinePostsDataSource,
        feedBridge: FeedBridge,
        userBridge: UserBridge
    ) : FeedDataSourceProvider {
        // The tagged and UDC sources come from FeedModule's static accessors rather than from this
        // module's bindings.
        return FeedDataSourceProvider(
            timelinePostsDataSource,
            FeedModule.taggedPostsDataSource(),
            FeedModule.udcPostsDataSource(),
            feedBridge,
            userBridge
        )
    }

    @Provides
    fun provideTaggedPostsDataSource(feedBridge: FeedBridge): TaggedPostsDataSource =
        TaggedPostsDataSource(TaggedPostsSourceImpl(feedBridge))

    @Singleton
    @Provides
    fun provideTimelinePostsDataSource(feedBridge: FeedBridge) : TimelinePostsDataSource {
        return TimelinePostsDataSource(feedBridge)
    }

    /**
     * Scoped, so all injections share one SimpleCache on the directory.
     */
    @Singleton
    @Provides
    fun provideFeedVideoCacheFactory(appContext: Context): DataSource.Factory = with(appContext) {
        // Byte limit for the LRU evictor: once cached video passes 200,000,000 bytes, the least
        // recently used spans are removed.
        val videoCacheSize = 200_000_000L
        val exoPlayerCacheDirectory = "exo_player"
        val appName = applicationInfo.name

        // ExoPlayer allows only one SimpleCache per directory, so a second instance on the same
        // folder fails at runtime.
        val simpleCache = SimpleCache(
            File(cacheDir, exoPlayerCacheDirectory),
                LeastRecentlyUsedCacheEvictor(videoCacheSize),
            ExoDatabaseProvider(this)
        )

        // The user agent string combines the app name with device and ExoPlayer version details
        // and is sent with network requests.
        val userAgent = Util.getUserAgent(this, appName)

        val defaultDataSourceFactory =
            DefaultDataSourceFactory(this, userAgent)

        // Reads go to the cache first and fall back to the network source on a miss, and fetched
        // data is written into the cache.
        CacheDataSourceFactory(
            simpleCache,
            defaultDataSourceFactory
        )
    }
}
