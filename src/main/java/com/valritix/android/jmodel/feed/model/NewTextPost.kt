/*
 * Immutable state for composing a text post: each with-method returns a copy, and only withMessage
 * recomputes error, so colour or pose changes keep the last error.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.BackgroundColor
import com.hr.models.Pose

data class NewTextPost(
    override val color: BackgroundColor,
    override val message: PostMessage = PostMessage(""),
    override val pose: Pose? = null,
    override val error: EditableTextPost.Error? = null,
) : EditableTextPost() {
    /**
     * Colour and pose alone never count as edits.
     */
    override val isEdited get() = message.value.isNotEmpty()

    override fun withColor(color: BackgroundColor) = copy(color = color)

    override fun withMessage(message: PostMessage) = copy(
        message = message,
        error = getError(message)
    )

    override fun withPose(pose: Pose) = copy(pose = pose)
}
