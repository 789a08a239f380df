/*
 * Parcelable currency entry holding an id and an amount. The creator reads fields in the exact
 * order writeToParcel wrote them: the string id first, then the int amount.
 */
package com.valritix.android.jmodel.user.model

import android.os.Parcel
import android.os.Parcelable

data class CustomCurrencyModel(val id: String, val amount: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomCurrencyModel> = object : Parcelable.Creator<CustomCurrencyModel> {
            // Swapping these two reads, or the writes below, would misread the parcel because
            // parcels carry no field names.
            override fun createFromParcel(parcel: Parcel) = CustomCurrencyModel(
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<CustomCurrencyModel?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(amount)
    }
}
