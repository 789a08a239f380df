/*
 * Carries four integer energy values between Android components by writing them to a Parcel and
 * rebuilding them through CREATOR in the same order.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

data class EnergyModel(val amount: Int,
                       val nextIncrementAt: Int,
                       val max: Int,
                       val secondsPerIncrease: Int): Parcelable {

    /**
     * Parcel fields are positional, so this write order must match the argument order in
     * createFromParcel; swapping two writes would silently swap their values on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeInt(nextIncrementAt)
        dest.writeInt(max)
        dest.writeInt(secondsPerIncrease)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EnergyModel> = object : Parcelable.Creator<EnergyModel> {
            // The reads fill the constructor in order: amount, nextIncrementAt, max,
            // secondsPerIncrease.
            override fun createFromParcel(source: Parcel): EnergyModel = EnergyModel(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
            )

            override fun newArray(size: Int): Array<EnergyModel?> = arrayOfNulls(size)
        }
    }
}
