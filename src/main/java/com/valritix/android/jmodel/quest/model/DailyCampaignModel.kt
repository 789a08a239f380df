/*
 * Carries a daily campaign's expiry time, progress and max across Parcels as a long followed by
 * two ints.
 */
package com.valritix.android.jmodel.quest.model

import android.os.Parcel
import android.os.Parcelable

data class DailyCampaignModel(
    val expiresAt: Long,
    val progress: Int,
    val max: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(expiresAt)
        dest.writeInt(progress)
        dest.writeInt(max)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyCampaignModel> = Creator()
    }

    class Creator : Parcelable.Creator<DailyCampaignModel> {
        override fun createFromParcel(source: Parcel): DailyCampaignModel {
            // Arguments are evaluated left to right, so the reads run in write order: expiresAt,
            // progress, then max.
            return DailyCampaignModel(
                source.readLong(),
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<DailyCampaignModel?> {
            return arrayOfNulls(size)
        }
    }
}
