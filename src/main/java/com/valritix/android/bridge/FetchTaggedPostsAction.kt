/*
 * Posted task for fetchTaggedPosts that normalizes the tag and starts the native tagged-posts
 * query with a FetchTaggedPostsCallback.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter
import java.util.Locale

class FetchTaggedPostsAction(
    private val bridge: FeedBridge,
    private val tag: String,
    private val page: Int,
    private val emitter: SingleEmitter<FeedBridge.FetchTaggedPostsResult>
) : () -> Unit {
    override fun invoke() {
        val tagLowerCase = tag.lowercase(Locale.US)
        bridge.nativeFetchTaggedPosts(tagLowerCase, page, FetchTaggedPostsCallback(emitter, bridge))
    }
}
