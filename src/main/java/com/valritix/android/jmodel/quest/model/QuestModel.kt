/*
 * Holds one quest's id, text, rewards, state, progress, image, tutorial id and action, and
 * converts it to the com.hr.models Quest type via toQuest. writeToParcel and createFromParcel
 * handle the fields in one fixed order. Rewards travel as a count followed by each item, and enums
 * travel as their names. equals and hashCode are written out so the rewards array is compared by
 * its contents.
 */
package com.valritix.android.jmodel.quest.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.models.Progress
import com.hr.models.Quest
import com.hr.models.QuestId
import com.hr.models.Text
import com.hr.models.TutorialId
import com.hr.models.UrlImage

data class QuestModel(
    val questId: String,
    val text: String,
    val rewards: Array<GameItemModel>,
    val state: QuestState,
    val progressAt: Int,
    val progressMax: Int,
    val imageUrl: String,
    private val tutorialId: String?,
    val action: QuestAction
): Parcelable {
    companion object CREATOR : Parcelable.Creator<QuestModel> {
        override fun createFromParcel(parcel: Parcel): QuestModel {
            // Non-null strings are asserted with !!, so a null at this position throws; only
            // tutorialId is read without it.
            val questId     = parcel.readString()!!
            val text        = parcel.readString()!!

            val rewardsSize = parcel.readInt()
            val rewards     = Array(rewardsSize) { GameItemModel.CREATOR.createFromParcel(parcel) }

            // valueOf throws on a name that matches no constant, unlike the fallback lookups in
            // QuestState and QuestAction.
            val state       = QuestState.valueOf(parcel.readString()!!)
            val progressAt  = parcel.readInt()
            val progressMax = parcel.readInt()
            val imageUrl    = parcel.readString()!!
            val tutorialId  = parcel.readString()
            val action      = QuestAction.valueOf(parcel.readString()!!)

            return QuestModel(questId, text, rewards, state, progressAt, progressMax, imageUrl, tutorialId, action)
        }

        override fun newArray(size: Int): Array<QuestModel?> {
            return arrayOfNulls(size)
        }
    }
    
    /**
     * Compares rewards element by element with contentEquals, so equal items held in separate
     * array instances still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QuestModel

        if (questId != other.questId) return false
        if (text != other.text) return false
        if (!rewards.contentEquals(other.rewards)) return false
        if (state != other.state) return false
        if (progressAt != other.progressAt) return false
        if (progressMax != other.progressMax) return false
        if (imageUrl != other.imageUrl) return false
        if (tutorialId != other.tutorialId) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes each field with the factor 31 in the order that equals checks them, using
        // contentHashCode for rewards and 0 for a null tutorialId, so equal models give equal
        // hashes.
        var result = questId.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + rewards.contentHashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + progressAt
        result = 31 * result + progressMax
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (tutorialId?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        return result
    }

    fun toQuest(): Quest = Quest(
        id              = QuestId(questId),
        text            = Text(text),
        rewards         = rewards.map { it.toGameItem() },
        state           = state.toQuestState(),
        progress        = Progress(progressAt, progressMax),
        image           = UrlImage(imageUrl),
        tutorialId      = tutorialId?.let { TutorialId(tutorialId) },
        action          = action.toQuestAction()
    )

    /**
     * True once progress reaches the maximum: 3 of 3 or 4 of 3 gives true, 2 of 3 gives false, and
     * a progressMax of 0 counts as done for any non-negative progress.
     */
    val isCompleted get() = progressAt >= progressMax

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(questId)
        out.writeString(text)
        val size = rewards.size
        out.writeInt(size)
        for (i in 0 until size) {
            rewards[i].writeToParcel(out, flags)
        }
        out.writeString(state.name)
        out.writeInt(progressAt)
        out.writeInt(progressMax)
        out.writeString(imageUrl)
        out.writeString(tutorialId)
        out.writeString(action.name)
    }

}
