/*
 * Records pass progress: a premium flag, a star total, two int arrays of collected tiers, three
 * completion flags and an optional current tier. Booleans are parcelled as ints 1 or 0, arrays
 * through writeIntArray, and the nullable tier behind a 1/0 presence marker. createFromParcel
 * reads every value back in exactly that order.
 */
package com.valritix.android.jmodel.skypass.model

import android.os.Parcel
import android.os.Parcelable

class SkyPassProgressModel(private val premium: Boolean, private val stars: Int, private val tiersCollected: IntArray, private val premiumTiersCollected: IntArray, private val finalRewardCollected: Boolean, private val isCompleted: Boolean, private val allRewardsCollected: Boolean, private val currentTier: SkyPassCurrentTierModel?): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkyPassProgressModel> = object: Parcelable.Creator<SkyPassProgressModel> {
            override fun createFromParcel(parcel: Parcel): SkyPassProgressModel {
                // Kotlin evaluates arguments left to right, so the reads follow write order. The
                // last int decides whether a nested current tier follows. If an array comes back
                // null, the !! throws.
                return SkyPassProgressModel(parcel.readInt() != 0, parcel.readInt(), parcel.createIntArray()!!, parcel.createIntArray()!!, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, if (parcel.readInt() != 0) SkyPassCurrentTierModel.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<SkyPassProgressModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SkyPassProgressModel) return false

        if (premium != other.premium) return false
        if (stars != other.stars) return false
        // Arrays are compared by content, because == on arrays checks identity. Two separately
        // built [1, 2] arrays count as equal here.
        if (!tiersCollected.contentEquals(other.tiersCollected)) return false
        if (!premiumTiersCollected.contentEquals(other.premiumTiersCollected)) return false
        if (finalRewardCollected != other.finalRewardCollected) return false
        if (isCompleted != other.isCompleted) return false
        if (allRewardsCollected != other.allRewardsCollected) return false
        if (currentTier != other.currentTier) return false

        return true
    }

    override fun hashCode(): Int {
        // Booleans count as 1 or 0 and arrays by contentHashCode, so any two objects that equals
        // accepts hash alike.
        var result = if (premium) 1 else 0
        result = 31 * result + stars.hashCode()
        result = 31 * result + tiersCollected.contentHashCode()
        result = 31 * result + premiumTiersCollected.contentHashCode()
        result = 31 * result + (if (finalRewardCollected) 1 else 0)
        result = 31 * result + (if (isCompleted) 1 else 0)
        result = 31 * result + (if (allRewardsCollected) 1 else 0)
        // A null current tier contributes 0.
        result = 31 * result + (currentTier?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the elements, such as [3, 4], instead of an array reference.
        return "SkyPassProgressModel(premium=$premium, stars=$stars, tiersCollected=${tiersCollected.contentToString()}, premiumTiersCollected=${premiumTiersCollected.contentToString()}, finalRewardCollected=$finalRewardCollected, isCompleted=$isCompleted, allRewardsCollected=$allRewardsCollected, currentTier=$currentTier)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (premium) 1 else 0)
        parcel.writeInt(stars)
        parcel.writeIntArray(tiersCollected)
        parcel.writeIntArray(premiumTiersCollected)
        parcel.writeInt(if (finalRewardCollected) 1 else 0)
        parcel.writeInt(if (isCompleted) 1 else 0)
        parcel.writeInt(if (allRewardsCollected) 1 else 0)
        // Presence marker: either 1 followed by the tier's fields, or just 0. createFromParcel
        // checks this marker before reading a tier.
        if (currentTier != null) {
            parcel.writeInt(1)
            currentTier.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
