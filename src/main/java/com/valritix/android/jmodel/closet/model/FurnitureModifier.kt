package com.valritix.android.jmodel.closet.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What sets a furniture descriptor apart: the tip jar's or the user grab's background colour.
 */
sealed class FurnitureModifier(val color: ColorModel) : Parcelable {

    class TipJar(color: ColorModel) : FurnitureModifier(color) {
        override fun toModifier() = com.hr.models.FurnitureModifier.TipJar(color.toColor())
    }

    class UserGrab(color: ColorModel) : FurnitureModifier(color) {
        override fun toModifier() = com.hr.models.FurnitureModifier.UserGrab(color.toColor())
    }

    abstract fun toModifier(): com.hr.models.FurnitureModifier

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this is TipJar) 0 else 1)
        color.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<FurnitureModifier> {
            override fun createFromParcel(parcel: Parcel): FurnitureModifier {
                val tipJar = parcel.readInt() == 0
                val color = ColorModel.CREATOR.createFromParcel(parcel)
                return if (tipJar) TipJar(color) else UserGrab(color)
            }

            override fun newArray(size: Int): Array<FurnitureModifier?> = arrayOfNulls(size)
        }
    }
}
