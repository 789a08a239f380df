/*
 * Sends edits of existing feed posts through the feed bridge and returns the PostModel it gives
 * back. editPost switches to the IO dispatcher and picks a private helper by the concrete
 * EditablePost subtype. Every helper makes the same feedBridge.editPost call. They differ only in
 * whether color and pose are passed.
 */
package com.valritix.android.feed.compose

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.jmodel.feed.model.EditablePost
import com.valritix.android.jmodel.feed.model.EditedImagePost
import com.valritix.android.jmodel.feed.model.EditedTextPost
import com.valritix.android.jmodel.feed.model.EditedVideoPost
import com.valritix.android.jmodel.feed.model.PostModel
import com.hr.models.FeedItemId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditPostService(private val feedBridge: FeedBridge) {

    /**
     * Any EditablePost that is not a text, image or video edit throws an IllegalArgumentException
     * with no message, which reaches the suspending caller.
     */
    suspend fun editPost(post: EditablePost): PostModel = withContext(Dispatchers.IO) {
        when (post) {
            is EditedTextPost -> editTextPost(post)
            is EditedImagePost -> editImagePost(post)
            is EditedVideoPost -> editVideoPost(post)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Only text posts send their own color and pose, and the message is sent as its value
     * property.
     */
    private suspend fun editTextPost(post: EditedTextPost): PostModel =
        feedBridge.editPost(
            post.id,
            post.message.value,
            post.color,
            post.pose,
            post.hideComments
        )

    // Image and video posts keep their background color and pose
    private suspend fun editImagePost(post: EditedImagePost): PostModel =
        feedBridge.editPost(
            post.id,
            post.message.value,
            null,
            null,
            post.hideComments
        )

    /**
     * Same call as editImagePost: id, message text and hideComments are sent, with null for color
     * and pose.
     */
    private suspend fun editVideoPost(post: EditedVideoPost): PostModel =
        feedBridge.editPost(
            post.id,
            post.message.value,
            null,
            null,
            post.hideComments
        )
}
