/*
 * Carries the type of the next lucky-wheel spin and its spinAt value. It gives value equality and
 * toString over both fields and parcels them as the enum name followed by a long.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable

class NextLuckyWheelSpinModel(private val spinType: LuckyWheelSpinType, private val spinAt: Long): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NextLuckyWheelSpinModel> = object: Parcelable.Creator<NextLuckyWheelSpinModel> {
            override fun createFromParcel(parcel: Parcel): NextLuckyWheelSpinModel {
                // Reads the name, then the long, the same order writeToParcel used. A missing or
                // unknown name throws.
                return NextLuckyWheelSpinModel(LuckyWheelSpinType.valueOf(parcel.readString()!!), parcel.readLong())
            }

            override fun newArray(size: Int): Array<NextLuckyWheelSpinModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal only when both the type and spinAt match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NextLuckyWheelSpinModel) return false

        if (spinType != other.spinType) return false
        if (spinAt != other.spinAt) return false

        return true
    }

    /**
     * Hashes the same two fields as equals, folded with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = spinType.hashCode()
        result = 31 * result + spinAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "NextLuckyWheelSpinModel(spinType=$spinType, spinAt=$spinAt)"
    }

    /**
     * This write order is what createFromParcel relies on, so the two sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(spinType.name)
        parcel.writeLong(spinAt)
    }
}
