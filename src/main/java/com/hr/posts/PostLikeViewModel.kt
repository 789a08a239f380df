/*
 * Applies a like change optimistically. The new likedByMe value is emitted as state at once and
 * then sent to PostLikeService. If that call throws, the state captured before the change is
 * emitted again. Callers go through setLikedByMe, which hands a SetLikedByMe input to the Mvi
 * base.
 */
package com.hr.posts

import com.hr.models.FeedItemId
import com.hr.models.LikedByMe
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PostLikeViewModel(
    private val postId: FeedItemId,
    private val postLikeService: PostLikeService,
) : Mvi<PostLikeViewModel.Input, PostLikeViewModel.State>(initialState = State()) {

    fun setLikedByMe(likedByMe: LikedByMe) = input(Input.SetLikedByMe(likedByMe = likedByMe))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.SetLikedByMe -> flow {
            val initialState: State = state
            val updatedState = initialState.copy(likedByMe = input.likedByMe)
            emit(updatedState)
            try {
                postLikeService.setPostLikedByMe(
                    postId = postId.value,
                    likedByMe = input.likedByMe,
                )
            } catch (throwable: Throwable) {
                // The rollback emits the whole snapshot taken before the optimistic emit, so the
                // state is back to what it was before this change.
                emit(initialState)
            }
        }
    }

    sealed class Input {
        data class SetLikedByMe(val likedByMe: LikedByMe) : Input()
    }

    /**
     * likedByMe stays null until the first SetLikedByMe input is handled.
     */
    data class State(
        val likedByMe: LikedByMe? = null,
    )
}
