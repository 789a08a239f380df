/*
 * Combines a post's comments, fetched with null as the second fetchComments argument, with the
 * local user through Single.zip. It then writes that user into the result's users map under its
 * userId, overwriting any entry already there; an error from either source fails the whole Single.
 */
package com.valritix.android.usecase.feed

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.result.FetchCommentsResult
import com.valritix.android.usecase.profile.FetchLocalUserUseCase

import io.reactivex.Single
import javax.inject.Inject

class FetchPostCommentsUseCase @Inject constructor(
    private val feedBridge: FeedBridge,
    private val fetchLocalUserUseCase: FetchLocalUserUseCase
) {

    fun execute(postId: String): Single<FetchCommentsResult> {
        return Single.zip(
            feedBridge.fetchComments(postId, null),
            fetchLocalUserUseCase.execute(),
            { result, localUser ->
                result.users[localUser.userId] = localUser
                result
            }
        )
    }
}
