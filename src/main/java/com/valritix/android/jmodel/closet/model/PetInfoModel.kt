/*
 * Carries a pet's stack id, name and outfit through a Parcel and back to the PetInfo domain model.
 * writeToParcel and CREATOR must keep one field order: stackId, name, outfit count, then each
 * ClothingModel.
 */
package com.valritix.android.jmodel.closet.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.hr.models.Outfit
import com.hr.models.PetInfo

@Keep
class PetInfoModel
    constructor(
        val stackId: String,
        val name: String,
        val outfit: Array<ClothingModel>,
    ) : Parcelable {
        // Converts each ClothingModel with toClothing and wraps the resulting list in an Outfit.
        fun toPetInfo(): PetInfo =
            PetInfo(
                stackId = stackId,
                name = name,
                outfit = Outfit(outfit.map { it.toClothing() }),
            )

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(stackId)
            dest.writeString(name)
            // The count comes first so createFromParcel knows how many ClothingModel entries
            // follow; an empty outfit writes 0 and reads back as an empty array.
            dest.writeInt(outfit.size)
            outfit.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<PetInfoModel> {
                    override fun createFromParcel(parcel: Parcel): PetInfoModel =
                        PetInfoModel(
                            stackId = parcel.readString()!!,
                            name = parcel.readString()!!,
                            outfit =
                                (0 until parcel.readInt()).map {
                                    parcelableCreator<ClothingModel>().createFromParcel(parcel)
                                }.toTypedArray(),
                        )

                    override fun newArray(size: Int): Array<PetInfoModel?> = arrayOfNulls(size)
                }
        }
    }
