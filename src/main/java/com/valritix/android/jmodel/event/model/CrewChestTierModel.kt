/*
 * Represents one reward tier of a crew chest: its reward items, its claim state and the
 * requirement value tied to it. As a data class, it takes equality, hashing and toString from the
 * three constructor properties. The three factory methods build tiers that differ only in state.
 * Each holds one GameItemModel of 10 lucky tokens with an empty string and ItemMetadataModel.NULL.
 * writeToParcel emits the reward count, each reward inline, the state name and the requirement,
 * and CREATOR reads them back in that order.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel

data class CrewChestTierModel(
    val rewards: List<GameItemModel>,
    val state: CrewChestTierStateModel,
    val requirement: Int
) : Parcelable {
    companion object {
        /**
         * (1..1).map runs once, so each factory's rewards list has exactly one item.
         */
        fun normal(requirement: Int): CrewChestTierModel {
            return CrewChestTierModel(
                (1..1).map {
                    GameItemModel(
                        GameItemType.GameItemType_LuckyTokens,
                        10,
                        "",
                        ItemMetadataModel.NULL
                    )
                },
                CrewChestTierStateModel.CrewChestTierStateNormal,
                requirement
            )
        }

        fun claimed(requirement: Int): CrewChestTierModel {
            return CrewChestTierModel(
                (1..1).map {
                    GameItemModel(
                        GameItemType.GameItemType_LuckyTokens,
                        10,
                        "",
                        ItemMetadataModel.NULL
                    )
                },
                CrewChestTierStateModel.CrewChestTierStateClaimed,
                requirement
            )
        }

        fun ready(requirement: Int): CrewChestTierModel {
            return CrewChestTierModel(
                (1..1).map {
                    GameItemModel(
                        GameItemType.GameItemType_LuckyTokens,
                        10,
                        "",
                        ItemMetadataModel.NULL
                    )
                },
                CrewChestTierStateModel.CrewChestTierStateReadyToClaim,
                requirement
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CrewChestTierModel> = object : Parcelable.Creator<CrewChestTierModel> {
            override fun createFromParcel(parcel: Parcel): CrewChestTierModel {
                // Arguments are evaluated in order, so the reward count and rewards are read
                // before the state name and requirement, matching writeToParcel. A count of 0
                // yields an empty rewards list.
                return CrewChestTierModel(
                    (1..parcel.readInt()).map {
                        GameItemModel.CREATOR.createFromParcel(
                            parcel
                        )
                    },
                    CrewChestTierStateModel.valueOf(parcel.readString()!!),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CrewChestTierModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so that createFromParcel reads exactly that many GameItemModel
        // entries before the state string.
        parcel.writeInt(rewards.size)
        for (item in rewards) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(state.name)
        parcel.writeInt(requirement)
    }
}
