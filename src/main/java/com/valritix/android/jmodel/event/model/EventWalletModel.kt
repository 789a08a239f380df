/*
 * Pairs a lucky token count with an EnergyModel. It parcels them by writing the int first and then
 * delegating to EnergyModel's writer, and reads them back in the same order.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

data class EventWalletModel(val luckyTokens: Int, val energyModel: EnergyModel): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(luckyTokens)
        // EnergyModel's four ints follow the token count directly with no presence flag, because
        // energyModel is non-null.
        energyModel.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * This default instance has every value set to zero, and it cannot change because all its
         * fields are vals of Int.
         */
        val EMPTY = EventWalletModel(0, EnergyModel(0, 0, 0, 0))

        @JvmField val CREATOR: Parcelable.Creator<EventWalletModel> = object : Parcelable.Creator<EventWalletModel> {
            override fun createFromParcel(source: Parcel): EventWalletModel = EventWalletModel(
                    source.readInt(),
                    EnergyModel.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<EventWalletModel?> = arrayOfNulls(size)
        }
    }
}
