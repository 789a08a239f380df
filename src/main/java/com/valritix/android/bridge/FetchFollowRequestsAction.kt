/*
 * A deferred follow-requests fetch: invoking it passes lastUserId, which may be null, to the
 * native bridge, and a FetchFollowRequestsCallback completes the emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.user.model.UserModel
import io.reactivex.SingleEmitter

internal class FetchFollowRequestsAction(
    private val bridge: FeedBridge,
    private val lastUserId: String?,
    private val emitter: SingleEmitter<List<UserModel>>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeFetchFollowRequests(lastUserId, FetchFollowRequestsCallback(emitter))
    }
}
