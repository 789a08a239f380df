/*
 * Holds one tip (a game item, an anonymity flag, an optional message and a tip type) and carries
 * it through Android Parcels. writeToParcel writes the item, then the flag as an int, then the
 * message, then the type's name, and Creator.createFromParcel reads them back in exactly that
 * order, so the two must change together. equals and hashCode both use all four fields.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable

class TipModel(val item: GameItemModel,
               val isAnonymous: Boolean,
               val customMessage: String?,
               val tipType: TipType): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TipModel> = Creator()
    }

    class Creator : Parcelable.Creator<TipModel> {
        override fun createFromParcel(parcel: Parcel): TipModel {
            return TipModel(GameItemModel.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    TipType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TipModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TipModel) return false

        if (item != other.item) return false
        if (isAnonymous != other.isAnonymous) return false
        if (customMessage != other.customMessage) return false
        if (tipType != other.tipType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + (if (isAnonymous) 1 else 0)
        result = 31 * result + (customMessage?.hashCode() ?: 0)
        result = 31 * result + tipType.hashCode()
        return result
    }

    override fun toString(): String {
        return "TipModel(item=$item, isAnonymous=$isAnonymous, customMessage=$customMessage, tipType=$tipType)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        item.writeToParcel(out, flags)
        out.writeInt(if (isAnonymous) 1 else 0)
        // customMessage may be null; writeString stores null and readString returns it as null.
        out.writeString(customMessage)
        out.writeString(tipType.name)
    }
}
