/*
 * Gson-mapped cutscene choice holding its text and an optional next id, made Parcelable by hand.
 * writeToParcel and the private Parcel constructor must write and read the fields in the same
 * order.
 */
package com.valritix.android.jmodel.tutorial.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CutsceneChoiceModel(
        @SerializedName("text")
        val text: String,
        @SerializedName("nextID")
        val nextId: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes text, then nextId. writeString accepts the null that nextId may hold.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(nextId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CutsceneChoiceModel> = object : Parcelable.Creator<CutsceneChoiceModel> {

            override fun createFromParcel(parcel: Parcel): CutsceneChoiceModel {
                return CutsceneChoiceModel(parcel)
            }

            override fun newArray(size: Int): Array<CutsceneChoiceModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * text is read with !!, so a parcel whose first string is null throws here. nextId stays
     * nullable.
     */
    private constructor(parcel: Parcel) : this(
            text = parcel.readString()!!,
            nextId = parcel.readString()
    )
}
