/*
 * Holds the ad-driven spin allowance: the time until the next renewal, the period length, the
 * spins used and the cap for the period. It is written by hand like a data class, with
 * field-by-field equals, a 31-multiplier hashCode and a toString, and it parcels all four values
 * as longs.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable

class GachaAdSpinModel(
    val nextRenewalPeriodIn: Long,
    val spinsRenewalPeriod: Long,
    val usedSpinsInPeriod: Long,
    val maxSpinsInPeriod: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GachaAdSpinModel) return false

        if (nextRenewalPeriodIn != other.nextRenewalPeriodIn) return false
        if (spinsRenewalPeriod != other.spinsRenewalPeriod) return false
        if (usedSpinsInPeriod != other.usedSpinsInPeriod) return false
        if (maxSpinsInPeriod != other.maxSpinsInPeriod) return false

        return true
    }

    /**
     * Folds the four Long hashes as ((a*31+b)*31+c)*31+d in Int arithmetic, so overflow wraps
     * around. Equal objects get equal hashes because equals compares the same four fields.
     */
    override fun hashCode(): Int {
        var result = nextRenewalPeriodIn.hashCode()
        result = 31 * result + spinsRenewalPeriod.hashCode()
        result = 31 * result + usedSpinsInPeriod.hashCode()
        result = 31 * result + maxSpinsInPeriod.hashCode()
        return result
    }

    override fun toString(): String {
        return "GachaAdSpinModel(" +
                "nextRenewalPeriodIn=$nextRenewalPeriodIn, " +
                "spinsRenewalPeriod=$spinsRenewalPeriod, " +
                "usedSpinsInPeriod=$usedSpinsInPeriod, " +
                "maxSpinsInPeriod=$maxSpinsInPeriod)"
    }

    /**
     * The order here must match the constructor arguments read in createFromParcel. The Parcel
     * stores raw longs with no field tags, so reordering them silently swaps values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(nextRenewalPeriodIn)
        out.writeLong(spinsRenewalPeriod)
        out.writeLong(usedSpinsInPeriod)
        out.writeLong(maxSpinsInPeriod)
    }

    companion object CREATOR : Parcelable.Creator<GachaAdSpinModel> {
        override fun createFromParcel(parcel: Parcel): GachaAdSpinModel {
            return GachaAdSpinModel(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GachaAdSpinModel?> {
            return arrayOfNulls(size)
        }
    }
}
