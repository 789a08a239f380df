/*
 * Parcelable holder for a saved outfit: its id, clothing list, optional pet entity and completion
 * flag. writeToParcel and CREATOR share one fixed order: id, item count and items, a 0/1 pet
 * marker followed by the pet when present, then isComplete. A change to either side must be
 * mirrored in the other.
 */
package com.valritix.android.jmodel.closet.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class SavedOutfit(
    val id: SavedOutfitId,
    val outfit: List<ClothingModel>,
    val petEntity: PetEntityModel?,
    val isComplete: IsComplete,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeValue(id)
        dest.writeInt(outfit.size)
        outfit.forEach {
            it.writeToParcel(dest, flags)
        }
        // A 0 marker stands for no pet; createFromParcel reads this int before deciding whether to
        // call PetEntityModel.CREATOR.
        if (petEntity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            petEntity.writeToParcel(dest, flags)
        }
        dest.writeValue(this.isComplete)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<SavedOutfit> {
                override fun createFromParcel(parcel: Parcel): SavedOutfit =
                    SavedOutfit(
                        id = parcel.readValue(SavedOutfit::class.java.classLoader) as SavedOutfitId,
                        outfit = (0 until parcel.readInt()).map { parcelableCreator<ClothingModel>().createFromParcel(parcel) },
                        petEntity =
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                PetEntityModel.CREATOR.createFromParcel(parcel)
                            },
                        isComplete = parcel.readValue(SavedOutfit::class.java.classLoader) as IsComplete,
                    )

                override fun newArray(size: Int): Array<SavedOutfit?> = arrayOfNulls(size)
            }
    }
}
