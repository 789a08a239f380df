/*
 * Posted task that, when invoked, starts the native likers request for fetchLikers and gives it a
 * FetchLikersCallback bound to the waiting emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.user.model.UserStatusModel
import io.reactivex.SingleEmitter

class FetchLikersAction(
    private val bridge: FeedBridge,
    private val postId: String?,
    private val commentId: String?,
    private val lastUserId: String?,
    private val emitter: SingleEmitter<List<UserStatusModel>>
): () -> Unit {
    override fun invoke() {
        bridge.nativeFetchLikers(postId, commentId, lastUserId, FetchLikersCallback(emitter))
    }
}
