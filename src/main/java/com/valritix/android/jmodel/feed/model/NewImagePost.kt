/*
 * Models a new image post being composed: images are added or removed through copies, and isValid
 * needs at least one image and no error.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.Clothing
import com.hr.models.Outfit
import com.hr.models.RoomAddress
import com.hr.models.ScreenshotMode
import com.hr.models.UriImage

data class NewImagePost(
    override val images: List<UriImage>,
    val outfit: Outfit? = null,
    override val message: PostMessage = PostMessage(""),
    override val error: Error? = null,
    override val contestId: String? = null,
    val roomAddress: RoomAddress? = null,
    val screenshotMode: ScreenshotMode? = null
) : EditableImagePost() {
    override val isValid: Boolean
        get() = images.isNotEmpty() && error == null

    /**
     * A post with text but no images counts as edited, though it is not valid.
     */
    override val isEdited: Boolean
        get() = message.value.isNotEmpty() || images.isNotEmpty()

    fun withAddedImage(image: UriImage) = copy(images = images + image)

    /**
     * List minus removes only the first equal element, so if an image was added twice, one copy
     * stays.
     */
    fun withRemovedImage(image: UriImage) = copy(images = images - image)

    override fun withMessage(message: PostMessage) = copy(message = message, error = getError(message))
}
