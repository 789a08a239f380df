/*
 * Immutable state for composing a video post; withVideo and withMessage return copies, and only
 * withMessage recomputes error.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.LocalVideo

data class NewVideoPost(
    val video: LocalVideo? = null,
    override val message: PostMessage = PostMessage(""),
    override val error: EditableVideoPost.Error? = null,
) : EditableVideoPost() {

    /**
     * A default instance is invalid because video is null.
     */
    override val isValid: Boolean get() = video != null && error == null

    override val isEdited get() = message.value.isNotEmpty() || video != null

    fun withVideo(video: LocalVideo?) = copy(video = video)

    override fun withMessage(message: PostMessage) = copy(
        message = message,
        error = getError(message)
    )
}
