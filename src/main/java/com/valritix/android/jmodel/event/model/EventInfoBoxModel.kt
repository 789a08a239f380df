/*
 * Parcels a pair of strings, text then imageUrl, and restores them in that order.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

data class EventInfoBoxModel(val text: String,
                             val imageUrl: String): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EventInfoBoxModel> = object : Parcelable.Creator<EventInfoBoxModel> {
            // Both reads use !! because the constructor takes non-null strings, so a null at
            // either position in the parcel throws NullPointerException.
            override fun createFromParcel(source: Parcel): EventInfoBoxModel = EventInfoBoxModel(
                    source.readString()!!,
                    source.readString()!!
            )

            override fun newArray(size: Int): Array<EventInfoBoxModel?> = arrayOfNulls(size)
        }
    }

}
