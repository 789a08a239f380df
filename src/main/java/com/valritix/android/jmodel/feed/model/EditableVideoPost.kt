/*
 * Base for editable video posts, holding only a message and its length error. getError sets that
 * error when the message exceeds 2200 characters.
 */
package com.valritix.android.jmodel.feed.model

sealed class EditableVideoPost : EditablePost() {

    protected fun getError(message: PostMessage): Error? = if (message.value.length > 2200) {
        Error.MessageIsTooLong(2200)
    } else {
        null
    }

    abstract val message: PostMessage
    abstract val error: Error?

    abstract fun withMessage(message: PostMessage): EditableVideoPost

    sealed class Error {
        data class MessageIsTooLong(val maxAllowedLength: Int) : Error()
    }

    companion object

}
