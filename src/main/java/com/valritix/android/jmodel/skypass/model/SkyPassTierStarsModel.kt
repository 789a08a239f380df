/*
 * Holds a current and a maximum star count, compares and hashes by both, and parcels them as two
 * ints with current first. SkyPassCurrentTierModel nests two of these inside its own parcel.
 */
package com.valritix.android.jmodel.skypass.model

import android.os.Parcel
import android.os.Parcelable

class SkyPassTierStarsModel (private val current: Int, private val maximum: Int): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkyPassTierStarsModel> = object: Parcelable.Creator<SkyPassTierStarsModel> {
            override fun createFromParcel(parcel: Parcel): SkyPassTierStarsModel {
                // The first int becomes current and the second maximum, matching writeToParcel.
                // Swapping either side would silently swap the values.
                return SkyPassTierStarsModel(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<SkyPassTierStarsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SkyPassTierStarsModel) return false

        if (current != other.current) return false
        if (maximum != other.maximum) return false

        return true
    }

    override fun hashCode(): Int {
        // For current 3 and maximum 10, this gives 31 * 3 + 10 = 103.
        var result = current.hashCode()
        result = 31 * result + maximum.hashCode()
        return result
    }

    override fun toString(): String {
        return "SkyPassTierStarsModel(current=$current, maximum=$maximum)"
    }

    /**
     * Writes exactly two ints, so an enclosing parcel's next read starts right after them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(current)
        parcel.writeInt(maximum)
    }
}
