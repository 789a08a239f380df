/*
 * Represents an existing image post under edit. oldMessage keeps the original text and message
 * starts equal to it. withMessage swaps in new text and recomputes the length error.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.Outfit
import com.hr.models.RoomAddress
import com.hr.models.ScreenshotMode
import com.hr.models.UrlImage

data class EditedImagePost(
        val id: String,
        val hideComments: Boolean,
        private val oldMessage: PostMessage,
        override val images: List<UrlImage>,
        private val outfit: Outfit? = null,
        override val message: PostMessage = oldMessage,
        override val error: EditableImagePost.Error? = null,
        override val contestId: String? = null,
        private val roomAddress: RoomAddress? = null,
        private val screenshotMode: ScreenshotMode? = null
) : EditableImagePost() {

    override val isValid: Boolean
        get() = error == null

    /**
     * Compares only the message, so setting it back to the original text makes the post unedited
     * again.
     */
    override val isEdited: Boolean
        get() = message != oldMessage

    override fun withMessage(message: PostMessage) = copy(
            message = message,
            error = getError(message)
    )

}
