/*
 * Base for editable text posts with a message, a background color and an optional pose. Subclasses
 * implement the with-methods that swap one of these values.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.BackgroundColor
import com.hr.models.Pose

sealed class EditableTextPost : EditablePost() {

    /**
     * Valid only when the message is non-empty and no length error is set, so an empty message
     * fails even without an error.
     */
    override val isValid: Boolean
        get() = message.value.isNotEmpty() && error == null

    protected fun getError(message: PostMessage): Error? = if (message.value.length > 2200) {
        Error.MessageIsTooLong(2200)
    } else {
        null
    }

    abstract val message: PostMessage
    abstract val color: BackgroundColor
    abstract val pose: Pose?
    abstract val error: Error?

    abstract fun withMessage(message: PostMessage): EditableTextPost

    abstract fun withPose(pose: Pose): EditableTextPost

    abstract fun withColor(color: BackgroundColor): EditableTextPost

    sealed class Error {
        data class MessageIsTooLong(val maxAllowedLength: Int) : Error()
    }

    companion object

}
