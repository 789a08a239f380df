/*
 * Describes one crew chest cycle: its identifier, its current CrewChestCycleStateModel, its end
 * time, a progress value and an ordered list of reward tiers, and makes it Parcelable. The state
 * is sent as its enum name. The tiers are sent as a count followed by each tier's own inline
 * encoding, which createFromParcel reads back in the same order. The companion also holds a fixed
 * sample cycle built from the CrewChestTierModel factory methods. equals and hashCode cover every
 * property, and tiers are compared element by element in order.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

class CrewChestCycleModel(
    val crewChestId: String,
    private val state: CrewChestCycleStateModel,
    val endsAt: Long,
    val progress: Int,
    val tiers: List<CrewChestTierModel>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val fields = arrayOf(
            crewChestId,
            state,
            endsAt,
            progress,
            tiers
        )
        parcel.writeString(fields[0] as String)
        // Writing the name rather than the ordinal keeps the value stable if the constants are
        // reordered. On the reading side, valueOf throws IllegalArgumentException for a name that
        // no longer exists.
        parcel.writeString((fields[1] as CrewChestCycleStateModel).name)
        parcel.writeLong(fields[2] as Long)
        parcel.writeInt(fields[3] as Int)
        val list = fields[4] as List<CrewChestTierModel>
        // The size prefix tells the reader how many tiers follow, because each tier is written
        // inline with no terminator.
        parcel.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CrewChestCycleModel> {
        /**
         * Sample cycle with progress 550 and five tiers. Tiers 1 and 2 are claimed at requirement
         * 100, tier 3 is ready at 200, tier 4 is normal at 200 and tier 5 is normal at 300. endsAt
         * is the clock time when the companion is initialised.
         */
        private val TEST_1 = CrewChestCycleModel("",
            CrewChestCycleStateModel.CrewChestCycleStateActive,
            System.currentTimeMillis(),
            550,
            (1..5)
                .map {
                    // The range yields only 1 through 5, so the else branch only satisfies the
                    // exhaustiveness that when requires.
                    when {
                        it <= 2 -> CrewChestTierModel.claimed(100)
                        it == 3 -> CrewChestTierModel.ready(200)
                        it == 4 -> CrewChestTierModel.normal(200)
                        it == 5 -> CrewChestTierModel.normal(300)
                        else -> throw RuntimeException()
                    }
                })

        override fun createFromParcel(parcel: Parcel): CrewChestCycleModel {
            return CrewChestCycleModel(
                parcel.readString()!!,
                CrewChestCycleStateModel.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readInt(),
                (1..parcel.readInt()).map {
                    // The range 1..n runs n times, so a count of 3 reads three tiers. A count of 0
                    // gives 1..0, which is an empty range and yields an empty list.
                    CrewChestTierModel.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<CrewChestCycleModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrewChestCycleModel) return false

        if (crewChestId != other.crewChestId) return false
        if (state != other.state) return false
        if (endsAt != other.endsAt) return false
        if (progress != other.progress) return false
        if (tiers != other.tiers) return false

        return true
    }

    /**
     * endsAt is a Long, so it goes through hashCode() rather than being added directly like the
     * Int progress.
     */
    override fun hashCode(): Int {
        var result = crewChestId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + endsAt.hashCode()
        result = 31 * result + progress
        result = 31 * result + tiers.hashCode()
        return result
    }

    override fun toString(): String {
        return "CrewChestCycleModel(crewChestId=$crewChestId, state=$state, endsAt=$endsAt, progress=$progress, tiers=$tiers)"
    }
}
