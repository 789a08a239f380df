/*
 * Exposes the feed feature's shared data source provider to other modules.
 */
package com.valritix.android.feed.di

import com.valritix.android.feed.datasource.FeedDataSourceProvider

interface FeedFeatureApi {

    fun feedDataSourceProvider() : FeedDataSourceProvider

}
