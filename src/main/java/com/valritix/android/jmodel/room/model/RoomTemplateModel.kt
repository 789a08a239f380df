/*
 * Describes a room template that can travel in a Parcel. equals, hashCode and toString are written
 * by hand over all five fields, so equal templates hash the same. writeToParcel and CREATOR share
 * one field order, which both must keep. Only layoutName is readable from outside the class.
 */
package com.valritix.android.jmodel.room.model

import android.os.Parcel
import android.os.Parcelable

class RoomTemplateModel(private val name: String,
                        val layoutName: String,
                        private val maxOccupancy: Int,
                        private val imageUrl: String,
                        private val thumbnailUrl: String) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomTemplateModel) return false

        if (name != other.name) return false
        if (layoutName != other.layoutName) return false
        if (maxOccupancy != other.maxOccupancy) return false
        if (imageUrl != other.imageUrl) return false
        if (thumbnailUrl != other.thumbnailUrl) return false

        return true
    }

    /**
     * Folds the fields from left to right with multiplier 31, letting Int overflow wrap.
     * maxOccupancy is added raw and then multiplied by 31 twice more, so raising it by 1 shifts
     * the result by 961.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + layoutName.hashCode()
        result = 31 * result + maxOccupancy
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomTemplateModel(name=$name, layoutName=$layoutName, maxOccupancy=$maxOccupancy, imageUrl=$imageUrl, thumbnailUrl=$thumbnailUrl)"
    }

    /**
     * Strings are written with writeString and the occupancy as a plain int, matching the reads in
     * CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(layoutName)
        out.writeInt(maxOccupancy)
        out.writeString(imageUrl)
        out.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private val EMPTY = RoomTemplateModel("", "", 0, "", "")

        @JvmField
        val CREATOR: Parcelable.Creator<RoomTemplateModel> = object : Parcelable.Creator<RoomTemplateModel> {
            // Reads fields back in writeToParcel's order. Each !! throws if a string slot holds
            // null.
            override fun createFromParcel(parcel: Parcel): RoomTemplateModel? {
                return RoomTemplateModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<out RoomTemplateModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
