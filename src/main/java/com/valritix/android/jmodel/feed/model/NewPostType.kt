/*
 * Describes the post a user is composing as one of three serializable kinds: text, image or video.
 * Each kind overrides equals, hashCode and toString by hand, so instances with the same properties
 * compare equal and hash alike even though none is a data class. Image carries the optional
 * attachments and context; Text and Video hold only a message.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.Outfit
import com.hr.models.RoomAddress
import com.hr.models.ScreenshotMode
import com.hr.models.UriImage
import java.io.Serializable

/**
 * Sealed, so a `when` over a NewPostType can cover Text, Image and Video without an else branch.
 */
sealed class NewPostType : Serializable {
    /**
     * With no argument, the message is empty.
     */
    class Text(val message: PostMessage = PostMessage("")) : NewPostType() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Text) return false

            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }

        override fun toString(): String {
            return "Text(message=$message)"
        }
    }

    /**
     * Every property has a default, so `Image()` is an image post with an empty message, no
     * attachments and isOutfitOfTheDay false.
     */
    class Image(
        val message: PostMessage = PostMessage(""),
        val image: UriImage? = null,
        val outfit: Outfit? = null,
        val contestId: String? = null,
        val roomAddress: RoomAddress? = null,
        val screenshotMode: ScreenshotMode? = null,
        val isOutfitOfTheDay: Boolean = false,
    ) : NewPostType() {
        /**
         * Two Images are equal only when all seven properties match; a subclass of another kind
         * never matches because of the `is Image` check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Image) return false

            if (message != other.message) return false
            if (image != other.image) return false
            if (outfit != other.outfit) return false
            if (contestId != other.contestId) return false
            if (roomAddress != other.roomAddress) return false
            if (screenshotMode != other.screenshotMode) return false
            if (isOutfitOfTheDay != other.isOutfitOfTheDay) return false

            return true
        }

        /**
         * Folds the same seven properties as equals with the factor 31, counting null as 0 and the
         * flag as 1 or 0. For `Image()` every step gives 0, so the hash is 0; with only
         * isOutfitOfTheDay true it is 1.
         */
        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + (image?.hashCode() ?: 0)
            result = 31 * result + (outfit?.hashCode() ?: 0)
            result = 31 * result + (contestId?.hashCode() ?: 0)
            result = 31 * result + (roomAddress?.hashCode() ?: 0)
            result = 31 * result + (screenshotMode?.hashCode() ?: 0)
            result = 31 * result + (if (isOutfitOfTheDay) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Image(message=$message, image=$image, outfit=$outfit, contestId=$contestId, roomAddress=$roomAddress, screenshotMode=$screenshotMode, isOutfitOfTheDay=$isOutfitOfTheDay)"
        }
    }

    /**
     * Like Text, only the message takes part in equality and hashing.
     */
    class Video(val message: PostMessage = PostMessage("")) : NewPostType() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false

            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }

        override fun toString(): String {
            return "Video(message=$message)"
        }
    }
}
