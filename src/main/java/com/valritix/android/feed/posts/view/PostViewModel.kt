/*
 * Keeps one focused flag that tells whether this post is the content currently focused in the
 * feed. The init block subscribes to the shared focus states and turns each emission into a
 * FocusedContentChanged input. handleInput maps that input to a fresh State.
 */
package com.valritix.android.feed.posts.view

import com.valritix.android.jmodel.feed.model.PostModel
import com.hr.feed.FocusedContentViewModel
import com.hr.models.Content
import com.dorlaren.mvi.Mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class PostViewModel(
        private val post: PostModel,
        private val focusedContentViewModel: FocusedContentViewModel
) : Mvi<PostViewModel.Input, PostViewModel.State>(
        State(
                focused = false
        )
) {

    sealed class Input {
        data class FocusedContentChanged(val content: Content?) : Input()
    }

    data class State(
            val focused: Boolean
    )

    init {
        launch {
            focusedContentViewModel.states.collect {
                input(Input.FocusedContentChanged(it.content))
            }
        }
    }

    /**
     * Null or non-PostModel content yields false. For example, this post with id 7 against a
     * focused PostModel with id 7 gives true.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.FocusedContentChanged -> flowOf(
                State(
                        focused = post.postId == (input.content as? PostModel)?.postId
                )
        )
    }
}
