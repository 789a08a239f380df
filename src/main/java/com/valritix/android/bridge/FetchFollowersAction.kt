/*
 * A deferred fetch of a user's follow list: invoking it forwards userId, the nullable lastUserId
 * and the isFollowers flag to the native bridge. Whichever list comes back, the same
 * FetchFollowersCallback parses it.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.user.model.UserStatusModel
import io.reactivex.SingleEmitter

internal class FetchFollowersAction(
    private val bridge: FeedBridge,
    private val userId: String,
    private val lastUserId: String?,
    private val isFollowers: Boolean,
    private val emitter: SingleEmitter<List<UserStatusModel>>
) : () -> Unit {

    override fun invoke() {
        bridge.nativeFetchFollowers(
            userId,
            lastUserId,
            isFollowers,
            FetchFollowersCallback(emitter)
        )
    }
}
