/*
 * Holds a trait's name and rarity in a Parcelable, with value equality on both fields and a
 * conversion to ItemTrait. The rarity travels through a parcel as its enum constant name, so
 * writeToParcel and CREATOR must keep the name-then-rarity order.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.hr.models.ItemTrait

class ItemTraitModel(private val name: String,
                     private val rarity: ItemRarityType) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemTraitModel> = object : Parcelable.Creator<ItemTraitModel> {
            override fun createFromParcel(parcel: Parcel): ItemTraitModel {
                // A null string in the parcel throws at the !! checks. A rarity name that matches
                // no ItemRarityType constant makes valueOf throw IllegalArgumentException.
                return ItemTraitModel(
                    parcel.readString()!!,
                    ItemRarityType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ItemTraitModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemTraitModel) return false

        if (name != other.name) return false
        if (rarity != other.rarity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + rarity.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemTraitModel(name=$name, rarity=$rarity)"
    }

    /**
     * The rarity is converted by its own toRarity, and the name passes through unchanged.
     */
    fun toItemTrait(): ItemTrait {
        return ItemTrait(name, rarity.toRarity())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(rarity.name)
    }
}
