/*
 * Describes one reward tier as a min–max range, the game items it grants and an optional icon URL,
 * and can be parceled between Android components. The private parcel constructor reads min, max,
 * the reward count, each reward and then the icon URL, which is the order writeToParcel writes
 * them.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.inbox.model.GameItemModel

data class TierRewardModel(
    val min: Long,
    val max: Long,
    val rewards: List<GameItemModel>,
    private val iconUrl: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        min = parcel.readLong(),
        max = parcel.readLong(),
        rewards = kotlin.run {
            val list = ArrayList<GameItemModel>()
            // This count sets how many GameItemModel records are read, and zero gives an empty
            // list.
            val size = parcel.readInt()
            repeat(size) {
                GameItemModel.CREATOR.createFromParcel(parcel).let {
                    list.add(it)
                }
            }
            list
        },
        iconUrl = parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this.writeLong(min)
            this.writeLong(max)
            this.writeInt(rewards.size)
            rewards.forEach { it.writeToParcel(dest, flags) }
            this.writeString(iconUrl)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TierRewardModel> = Creator()
    }

    class Creator : android.os.Parcelable.Creator<TierRewardModel> {
        override fun createFromParcel(parcel: android.os.Parcel): TierRewardModel =
            TierRewardModel(parcel)

        override fun newArray(size: Int): Array<TierRewardModel?> =
            arrayOfNulls(size)
    }

}
