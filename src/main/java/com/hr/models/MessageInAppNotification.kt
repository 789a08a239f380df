/*
 * An in-app info notification that holds message text and an optional image. The text doubles as
 * the id, while equals and hashCode compare both fields.
 */
package com.hr.models

class MessageInAppNotification(
    val image: Image?,
    val message: String
) : InfoInAppNotification() {

    /**
     * Two notifications with the same text share an id even when their images differ, but equals
     * still tells them apart.
     */
    override val id: Any
        get() = message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageInAppNotification) return false

        if (image != other.image) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // A null image counts as 0, so a notification without an image still hashes.
        var result = image?.hashCode() ?: 0
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageInAppNotification(" +
            "image=$image, " +
            "message=$message" +
            ")"
    }
}
