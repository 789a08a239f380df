package com.valritix.android.jmodel.closet.model

import android.os.Parcel
import android.os.Parcelable
import com.hr.models.Color

/**
 * Channels in 0..255, written to a parcel in r, g, b, a order.
 */
data class ColorModel(val r: Int, val g: Int, val b: Int, val a: Int) : Parcelable {

    fun toColor() = Color(r, g, b, a)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(r)
        dest.writeInt(g)
        dest.writeInt(b)
        dest.writeInt(a)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ColorModel> {
            override fun createFromParcel(parcel: Parcel) =
                ColorModel(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<ColorModel?> = arrayOfNulls(size)
        }
    }
}
