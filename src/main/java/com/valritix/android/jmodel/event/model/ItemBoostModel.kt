/*
 * Pairs a string identifier with a float multiplier as an immutable value that can be compared,
 * hashed and passed through an Android Parcel. The string is written first and the float second,
 * and they are read back in that same order.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

class ItemBoostModel(private val descriptorId: String, private val boost: Float) : Parcelable {
    /**
     * Comparing with compareTo rather than == makes two NaN boosts equal and keeps 0.0 and -0.0
     * apart, which matches what Float.hashCode does below.
     */
    override fun equals(other: Any?): Boolean {
        return other is ItemBoostModel &&
                other.descriptorId == descriptorId &&
                other.boost.compareTo(boost) == 0
    }

    override fun hashCode(): Int {
        var result = descriptorId.hashCode()
        result = 31 * result + boost.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemBoostModel(descriptorId=$descriptorId, boost=$boost)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(descriptorId)
        dest.writeFloat(boost)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemBoostModel> = object : Parcelable.Creator<ItemBoostModel> {
            override fun createFromParcel(source: Parcel): ItemBoostModel {
                return ItemBoostModel(source.readString()!!, source.readFloat())
            }

            override fun newArray(size: Int): Array<ItemBoostModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
