/*
 * Parcels one event info section: a title, an optional subtitle, the text, and an optional list of
 * boxes. The box list uses a presence flag followed by a count, so null and empty stay distinct. A
 * null list writes 0, while an empty list writes 1 then 0.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

data class EventInfoSectionModel(
        val title: String,
        val subtitle: String?,
        val text: String,
        val boxes: List<EventInfoBoxModel>?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // subtitle may be null, and writeString accepts null. The reader matches this by reading
        // it without !!.
        dest.writeString(subtitle)
        dest.writeString(text)
        if (boxes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(boxes.size)
            boxes.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EventInfoSectionModel> = object : Parcelable.Creator<EventInfoSectionModel> {
            // The inner readInt for the count runs only when the flag was nonzero, which matches
            // the writer skipping the count for a null list.
            override fun createFromParcel(source: Parcel): EventInfoSectionModel = EventInfoSectionModel(
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    if (source.readInt() == 0) null else {
                        (0 until source.readInt()).map { EventInfoBoxModel.CREATOR.createFromParcel(source) }
                    }
            )

            override fun newArray(size: Int): Array<EventInfoSectionModel?> = arrayOfNulls(size)
        }
    }

}
