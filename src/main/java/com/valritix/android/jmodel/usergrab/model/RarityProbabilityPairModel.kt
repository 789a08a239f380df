/*
 * Pairs an item rarity with an integer probability and passes the pair through an Android Parcel.
 * writeToParcel writes the rarity by enum name and then the probability as an int, and the private
 * constructor that CREATOR calls reads them back in that order.
 */
package com.valritix.android.jmodel.usergrab.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.valritix.android.jmodel.closet.model.ItemRarityType

@Keep
data class RarityProbabilityPairModel(
    val rarity: ItemRarityType,
    val probability: Int
) : Parcelable {
    /**
     * The read order must match writeToParcel. valueOf throws if the stored name matches no
     * ItemRarityType constant, and the !! throws on a null string.
     */
    private constructor(parcel: Parcel) : this(
        ItemRarityType.valueOf(parcel.readString()!!),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rarity.name)
        parcel.writeInt(probability)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Position of the rarity in ItemRarityType's declaration order, so the value changes if those
     * constants are reordered.
     */
    val rarityOrdinal: Int
        get() = rarity.ordinal

    class Creator : Parcelable.Creator<RarityProbabilityPairModel> {
        override fun createFromParcel(parcel: Parcel): RarityProbabilityPairModel {
            return RarityProbabilityPairModel(parcel)
        }

        override fun newArray(size: Int): Array<RarityProbabilityPairModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RarityProbabilityPairModel> = Creator()
    }
}
