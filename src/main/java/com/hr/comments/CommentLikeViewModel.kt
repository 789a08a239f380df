/*
 * Toggles a comment's like flag optimistically, starting from the comment's own flag. Each toggle
 * emits the flipped state at once, sends it through CommentLikeService, and emits the earlier
 * state again if the call throws.
 */
package com.hr.comments

import com.hr.models.Comment
import com.hr.models.FeedItemId
import com.hr.models.LikedByMe
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CommentLikeViewModel(
    private val postId: FeedItemId,
    private val comment: Comment,
    private val commentLikeService: CommentLikeService
) : Mvi<Unit, CommentLikeViewModel.State>(
    State(comment.likedByMe)
) {

    data class State(val likedByMe: LikedByMe) {
        fun toggled() = copy(likedByMe = !likedByMe)
    }

    fun toggle() = input(Unit)

    override fun handleInput(input: Unit): Flow<State> = flow {
        // Captured before emitting, so a rollback restores exactly what was shown before this
        // toggle.
        val currentState = state
        val newState = currentState.toggled()
        emit(newState)
        // Any exception from the service is caught here and leads to the rollback below.
        val result = runCatching {
            commentLikeService.setCommentLikedByMe(
                postId = postId.value,
                commentId = comment.id.value,
                likedByMe = newState.likedByMe
            )
        }
        // Roll back the optimistic toggle when the request fails
        if (result.isFailure) emit(currentState)
    }

}
