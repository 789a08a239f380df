/*
 * Groups a quest campaign's texts, reward items, quests and up to four optional campaign-type
 * details, and moves them across Parcels. Arrays are written as a count followed by each element,
 * and each optional detail as a 0/1 marker followed by its body. The Creator reads everything back
 * in the same order. hasQuestsToCollect scans the quests for any in the collect state.
 */
package com.valritix.android.jmodel.quest.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.skypass.model.SkyPassCampaignModel

data class CampaignModel(
    private val campaignId: String,
    val title: String,
    val subtitle: String,
    val rewards: Array<GameItemModel>,
    val quests: Array<QuestModel>,
    val membershipCampaignModel: MembershipCampaignModel?,
    val dailyCampaignModel: DailyCampaignModel?,
    val skyPassCampaignModel: SkyPassCampaignModel?,
    val starterCampaignModel: StarterCampaignModel?,
    val isNew: Boolean
) : Parcelable {

    fun hasQuestsToCollect(): Boolean {
        // Returns true as soon as one quest is in QuestState_Collect, and an empty quests array
        // gives false.
        return quests.any { it.state == QuestState.QuestState_Collect }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campaignId)
        dest.writeString(title)
        dest.writeString(subtitle)
        // The size goes first so the reader can build the array before reading elements; for
        // example, 3 rewards write 3 and then three item bodies.
        dest.writeInt(rewards.size)
        rewards.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(quests.size)
        quests.forEach { it.writeToParcel(dest, flags) }

        // apply returns the non-null model, so the elvis branch writes 0 only when the field is
        // null, and a 1 always comes before a body.
        membershipCampaignModel?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dailyCampaignModel?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        skyPassCampaignModel?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        starterCampaignModel?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // isNew comes last, and the reader takes it after the four optional markers.
        dest.writeInt(if (isNew) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignModel> = Creator()
    }

    class Creator : Parcelable.Creator<CampaignModel> {
        override fun createFromParcel(source: Parcel): CampaignModel {
            val campaignId = source.readString()!!
            val title = source.readString()!!
            val subtitle = source.readString()!!
            // Array's constructor runs the lambda once per index in order, so each call reads the
            // next element, and a count of 0 yields an empty array.
            val rewards = Array(source.readInt()) { GameItemModel.CREATOR.createFromParcel(source) }
            val quests = Array(source.readInt()) { QuestModel.CREATOR.createFromParcel(source) }
            // Any nonzero marker means a body follows, matching the 1 written by writeToParcel.
            val membership = if (source.readInt() != 0) MembershipCampaignModel.CREATOR.createFromParcel(source) else null
            val daily = if (source.readInt() != 0) DailyCampaignModel.CREATOR.createFromParcel(source) else null
            val skyPass = if (source.readInt() != 0) SkyPassCampaignModel.CREATOR.createFromParcel(source) else null
            val starter = if (source.readInt() != 0) StarterCampaignModel.CREATOR.createFromParcel(source) else null
            val isNew = source.readInt() != 0
            return CampaignModel(
                campaignId,
                title,
                subtitle,
                rewards,
                quests,
                membership,
                daily,
                skyPass,
                starter,
                isNew
            )
        }

        override fun newArray(size: Int): Array<CampaignModel?> {
            return arrayOfNulls(size)
        }
    }
}
