/*
 * Carries one notification setting (an identifier, a source level and two strings) and moves it
 * between Android components through a Parcel. writeToParcel and createFromParcel must use the
 * same four-field order.
 */
package com.valritix.android.jmodel.settings.model

import android.os.Parcel
import android.os.Parcelable

data class NotificationSettingsModel(
    val identifier: String,
    val source: NotificationSource,
    val display: String,
    val example: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NotificationSettingsModel> {
        override fun createFromParcel(parcel: Parcel): NotificationSettingsModel {
            // Reads the fields back in the order writeToParcel wrote them. A null string, or an
            // enum name this build lacks, throws here instead of falling back.
            return NotificationSettingsModel(
                parcel.readString()!!,
                NotificationSource.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NotificationSettingsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(identifier)
        out.writeString(source.name)
        out.writeString(display)
        out.writeString(example)
    }
}
