/*
 * Dialogue for a tutorial: a speaker name, an outfit of clothing items, an optional head image
 * with its y position, lines of text, and an optional image with its own y position. Gson fills it
 * using the keys named in the annotations, and it is parcelled by hand. The read side finds
 * ClothingModel's CREATOR through kotlinx.parcelize's parcelableCreator.
 */
package com.valritix.android.jmodel.tutorial.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valritix.android.jmodel.closet.model.ClothingModel

data class TutorialDialogueModel(
        @SerializedName("name")
        val name: String,
        @SerializedName("outfit")
        val outfit: Array<ClothingModel>,
        @SerializedName("headImageName")
        val headImageUrl: String?,
        @SerializedName("headImageYPosition")
        val yPosition: Int,
        @SerializedName("text")
        val text: Array<String>,
        @SerializedName("image")
        val imageUrl: String?,
        @SerializedName("imageYPosition")
        val imageYPosition: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // The outfit is written as its length, then each item's own fields. For example, two items
        // give int 2, item, item. The read side builds an Array of that length and calls the
        // ClothingModel creator once per slot.
        val outfitLen = outfit.size
        out.writeInt(outfitLen)
        for (i in 0 until outfitLen) {
            outfit[i].writeToParcel(out, flags)
        }
        out.writeString(headImageUrl)
        out.writeInt(yPosition)
        // writeStringArray stores the length and each string, which createStringArray reads back
        // on the other side.
        out.writeStringArray(text)
        out.writeString(imageUrl)
        out.writeInt(imageYPosition)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TutorialDialogueModel> = object : Parcelable.Creator<TutorialDialogueModel> {

            override fun createFromParcel(parcel: Parcel): TutorialDialogueModel {
                return TutorialDialogueModel(parcel)
            }

            override fun newArray(size: Int): Array<TutorialDialogueModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Field order must match writeToParcel exactly: name, outfit, head image, yPosition, text,
     * image, imageYPosition. name and text use !!, so a null first string or a null array throws.
     * parcelableCreator<ClothingModel>() needs ClothingModel to expose a CREATOR.
     */
    private constructor(parcel: Parcel) : this(
            name = parcel.readString()!!,
            outfit = Array(parcel.readInt()) { parcelableCreator<ClothingModel>().createFromParcel(parcel) },
            headImageUrl = parcel.readString(),
            yPosition = parcel.readInt(),
            text = parcel.createStringArray()!!,
            imageUrl = parcel.readString(),
            imageYPosition = parcel.readInt()
    )
}
