/*
 * Single cutscene node mapped from JSON by Gson and parcelled by hand. It holds an optional entity
 * id, its text, optional emote avatar and animation ids, an optional next id and an optional array
 * of choices. writeToParcel and the private Parcel constructor mirror each other field by field.
 * Choices use CutsceneChoiceModel's own parcel methods, and CutsceneModel embeds this layout
 * inline after each key.
 */
package com.valritix.android.jmodel.tutorial.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CutsceneNodeModel(
        @SerializedName("entityID")
        val entityId: String?,
        @SerializedName("text")
        val text: String,
        @SerializedName("emoteAvatarID")
        val emoteAvatarId: String?,
        @SerializedName("emoteAnimID")
        val emoteAnimationId: String?,
        @SerializedName("nextID")
        val nextId: String?,
        @SerializedName("choices")
        val choices: Array<CutsceneChoiceModel>?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(entityId)
        out.writeString(text)
        out.writeString(emoteAvatarId)
        out.writeString(emoteAnimationId)
        out.writeString(nextId)

        // Choices use a presence flag: 0 means null, and 1 is followed by the count and each
        // choice. For example, two choices write 1, 2, choice, choice. An empty array writes 1, 0
        // and reads back as an empty array, not null.
        if (choices == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(choices.size)
            choices.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CutsceneNodeModel> = object : Parcelable.Creator<CutsceneNodeModel> {

            override fun createFromParcel(parcel: Parcel): CutsceneNodeModel {
                return CutsceneNodeModel(parcel)
            }

            override fun newArray(size: Int): Array<CutsceneNodeModel?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Reads must follow the write order exactly, and text uses !!, so a null string throws. For
     * choices, the first readInt is the presence flag. The second readInt runs only when the flag
     * is non-zero and gives the array size. The Array initializer then reads each choice in turn.
     */
    private constructor(parcel: Parcel) : this(
            entityId = parcel.readString(),
            text = parcel.readString()!!,
            emoteAvatarId = parcel.readString(),
            emoteAnimationId = parcel.readString(),
            nextId = parcel.readString(),
            choices = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { CutsceneChoiceModel.CREATOR.createFromParcel(parcel) }
    )
}
