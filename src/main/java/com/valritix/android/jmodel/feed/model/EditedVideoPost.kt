/*
 * Models an edit of a video post in which only the message can change, and compares it against the
 * original message kept as a baseline.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.RemoteVideo

data class EditedVideoPost(
    val id: String,
    val hideComments: Boolean,
    private val oldMessage: PostMessage,
    val video: RemoteVideo? = null,
    override val message: PostMessage = oldMessage,
    override val error: Error? = null
) : EditableVideoPost() {
    override val isValid: Boolean
        get() = error == null
    override val isEdited: Boolean
        get() = message != oldMessage

    override fun withMessage(message: PostMessage): EditableVideoPost {
        // The error is recomputed from each new message, and isValid depends on that error.
        return copy(message = message, error = getError(message))
    }
}
