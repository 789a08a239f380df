/*
 * Base for editable image posts. Subclasses supply the message, images, error and contest id, and
 * use getError to flag a message over the length limit.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.Image

sealed class EditableImagePost : EditablePost() {

    /**
     * Only a message longer than 2200 characters is an error. Exactly 2200 passes.
     */
    protected fun getError(message: PostMessage): EditableImagePost.Error? = if (message.value.length > 2200) {
        EditableImagePost.Error.MessageIsTooLong(2200)
    } else {
        null
    }

    abstract val message: PostMessage
    abstract val images: List<Image>
    abstract val error: EditableImagePost.Error?
    abstract val contestId: String?

    abstract fun withMessage(message: PostMessage): EditableImagePost

    sealed class Error {
        data class MessageIsTooLong(val maxAllowedLength: Int) : EditableImagePost.Error()
    }

    companion object

}
