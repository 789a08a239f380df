/*
 * Parcelable shop item that pairs a game item with its cost and an icon URL. It is written to a
 * parcel as the item, then the cost, then the URL string.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel

data class CashShopItemModel(val item: GameItemModel, val cost: CurrencyModel, val iconUrl: String) :
        Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly, since a parcel is read back in
     * sequence with no field tags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        item.writeToParcel(out, flags)
        cost.writeToParcel(out, flags)
        out.writeString(iconUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CashShopItemModel> = object : Parcelable.Creator<CashShopItemModel> {

            // Reads the fields in write order; if the icon URL slot holds null, the !! throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): CashShopItemModel {
                return CashShopItemModel(
                        item = GameItemModel.CREATOR.createFromParcel(parcel),
                        cost = CurrencyModel.CREATOR.createFromParcel(parcel),
                        iconUrl = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CashShopItemModel?> = arrayOfNulls(size)
        }
    }


}
