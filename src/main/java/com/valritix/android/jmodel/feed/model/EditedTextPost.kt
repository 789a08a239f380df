/*
 * Models an edit of an existing text post: the old color, message and pose stay as a fixed
 * baseline, while each with-method returns a changed copy.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.BackgroundColor
import com.hr.models.Clothing
import com.hr.models.Outfit
import com.hr.models.Pose

data class EditedTextPost(
    val id: String,
    val hideComments: Boolean,
    val outfit: Outfit,
    private val oldColor: BackgroundColor,
    private val oldMessage: PostMessage,
    private val oldPose: Pose?,
    override val color: BackgroundColor = oldColor,
    override val message: PostMessage = oldMessage,
    override val pose: Pose? = oldPose,
    override val error: Error? = null
) : EditableTextPost() {
    /**
     * Setting a changed value back to its original makes this false again.
     */
    override val isEdited: Boolean get() = color != oldColor || message != oldMessage || pose != oldPose

    override fun withColor(color: BackgroundColor) = copy(color = color)

    /**
     * Only message changes recompute the error; the color and pose copies keep the current error.
     */
    override fun withMessage(message: PostMessage) = copy(message = message, error = getError(message))

    override fun withPose(pose: Pose) = copy(pose = pose)
}
