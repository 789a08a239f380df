/*
 * Feed item of view type 1 with no data, compared by identity.
 */
package com.valritix.android.featurecommon.feed

class FeedAddNewPostViewModel : FeedExploreViewModel {

    override val viewType = 1

    companion object
}
