/*
 * Holds a membership campaign's progress counters and reward items, and flattens them into an
 * Android Parcel and back. writeToParcel writes three ints, then a reward count, then each reward
 * in turn. The CREATOR reads the same fields in the same order, so the two sides must change
 * together.
 */
package com.valritix.android.jmodel.quest.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.GameItemModel

data class MembershipCampaignModel(
    val progress: Int,
    val max: Int,
    val challengeProgress: Int,
    val rewards: Array<GameItemModel>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MembershipCampaignModel> {
        override fun createFromParcel(parcel: Parcel): MembershipCampaignModel {
            val progress     = parcel.readInt()
            val max          = parcel.readInt()
            val chProgress   = parcel.readInt()
            val rewardsSize  = parcel.readInt()
            // Each reward reads its own fields from the shared parcel position, so the count just
            // read decides how many items are consumed; a count of 0 gives an empty array.
            val rewards      = Array(rewardsSize) { GameItemModel.CREATOR.createFromParcel(parcel) }

            return MembershipCampaignModel(
                progress, max, chProgress, rewards
            )
        }

        override fun newArray(size: Int): Array<MembershipCampaignModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(progress)
        writeInt(max)
        writeInt(challengeProgress)
        val size = rewards.size
        writeInt(size)
        for (i in 0 until size) {
            rewards[i].writeToParcel(this, flags)
        }
    }
}
