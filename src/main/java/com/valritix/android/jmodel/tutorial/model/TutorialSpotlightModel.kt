/*
 * Holds a spotlight description for Android Parcels: an optional ViewTag, a radius and six
 * optional integer offsets. writeToParcel writes each field in constructor order as an int
 * presence flag (0 for null, 1 otherwise), followed by the value only when it is present.
 * CREATOR.createFromParcel reads the same flags in the same order, so the two methods must always
 * change together.
 */
package com.valritix.android.jmodel.tutorial.model

import android.os.Parcel
import android.os.Parcelable

data class TutorialSpotlightModel(
    val viewTag: ViewTag?,
    val radius: Int?,
    val topOffset: Int?,
    val bottomOffset: Int?,
    val leftOffset: Int?,
    val rightOffset: Int?,
    val centerXOffset: Int?,
    val centerYOffset: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The tag is written by its enum constant name, not by its integer tag. Reading back
        // depends on ViewTag.valueOf finding a constant with that exact name, so renaming a
        // constant breaks reading of data written under the old name.
        if (viewTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(viewTag.name)
        }
        if (radius == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(radius)
        }
        if (topOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topOffset)
        }
        if (bottomOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bottomOffset)
        }
        if (leftOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leftOffset)
        }
        if (rightOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rightOffset)
        }
        if (centerXOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(centerXOffset)
        }
        if (centerYOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(centerYOffset)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TutorialSpotlightModel> {
            // Kotlin evaluates constructor arguments left to right, so each flag is read just
            // before its value. For example, a null radius writes a single 0, and the reader then
            // goes straight on to topOffset's flag. ViewTag.valueOf throws on an unknown name;
            // unlike getViewTagByName, it has no fallback.
            override fun createFromParcel(parcel: Parcel): TutorialSpotlightModel =
                TutorialSpotlightModel(
                    if (parcel.readInt() == 0) null else ViewTag.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

            override fun newArray(size: Int): Array<TutorialSpotlightModel?> =
                arrayOfNulls(size)
        }
    }
}
