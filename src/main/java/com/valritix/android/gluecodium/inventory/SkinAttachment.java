/*
 * Holds four strings for one skin attachment and has no behaviour of its own. The constructor
 * stores the arguments as given, and with no equals or hashCode, two instances compare by
 * identity.
 */
package com.valritix.android.gluecodium.inventory;

/** A skin attachment for pets and emotes */
public final class SkinAttachment {
    public String boneName;
    public String slotName;
    public String attachment;
    public String attachmentName;

    public SkinAttachment(@androidx.annotation.NonNull final String boneName, @androidx.annotation.NonNull final String slotName, @androidx.annotation.NonNull final String attachment, @androidx.annotation.NonNull final String attachmentName) {
        this.boneName = boneName;
        this.slotName = slotName;
        this.attachment = attachment;
        this.attachmentName = attachmentName;
    }
}
