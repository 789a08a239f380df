/*
 * Holds one setting as an identifier, a type, a label and a string value, and parcels it as four
 * strings with the type stored by its enum name.
 */
package com.valritix.android.jmodel.settings.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SettingModel(
    val identifier: String,
    val type: SettingType,
    val display: String,
    val value: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SettingModel> {
        override fun createFromParcel(parcel: Parcel): SettingModel {
            return SettingModel(
                parcel.readString()!!,
                SettingType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SettingModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(identifier)
        out.writeString(type.name)
        out.writeString(display)
        out.writeString(value)
    }
}
