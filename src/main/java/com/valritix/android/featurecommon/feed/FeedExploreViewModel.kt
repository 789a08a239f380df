/*
 * Common type for feed items, where viewType tells the kinds apart (0 post, 1 add-new-post).
 */
package com.valritix.android.featurecommon.feed

interface FeedExploreViewModel {

    val viewType: Int
}
