/*
 * Posted task behind fetchUserPosts. It requests the user's posts, passing lastPostId unchanged
 * with null included, and attaches a FetchUserPostsCallback.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.feed.model.PostModel
import io.reactivex.SingleEmitter

class FetchUserPostsAction(
    private val bridge: FeedBridge,
    private val userId: String,
    private val lastPostId: String?,
    private val emitter: SingleEmitter<List<PostModel>>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeFetchUserPosts(userId, lastPostId, FetchUserPostsCallback(emitter, bridge))
    }
}
