/*
 * Pairs a trade change type with a game item and carries both through Parcels. writeToParcel
 * writes the type's name and then the item, and createFromParcel reads them in that same order.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TradeChangeModel(val type: TradeChangeType, val item: GameItemModel): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeChangeModel> = Creator()
    }

    class Creator : Parcelable.Creator<TradeChangeModel> {
        override fun createFromParcel(parcel: Parcel): TradeChangeModel {
            // The type name is read before the item, as written; valueOf with !! throws on a null
            // or unknown name instead of falling back.
            return TradeChangeModel(TradeChangeType.valueOf(parcel.readString()!!), GameItemModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TradeChangeModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        item.writeToParcel(out, flags)
    }
}
