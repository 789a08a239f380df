/*
 * Parcelable shop contents made of an IAPShopModel and two lists of cash shop items, bubbles and
 * vault. Each list is written as its size followed by its items, so the reader rebuilds it by
 * counting.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable

data class CashShopModel(val iapShop: IAPShopModel, val bubbles: List<CashShopItemModel>, val vault: List<CashShopItemModel>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        iapShop.writeToParcel(out, flags)
        // The count prefix tells the reader where bubbles end and vault begins; for example, two
        // bubbles and one vault item write 2, item, item, 1, item.
        out.writeInt(bubbles.size)
        bubbles.forEach { it.writeToParcel(out, flags) }
        out.writeInt(vault.size)
        vault.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashShopModel> = object : Parcelable.Creator<CashShopModel> {

            override fun createFromParcel(parcel: Parcel): CashShopModel {
                return CashShopModel(
                        iapShop = IAPShopModel.CREATOR.createFromParcel(parcel),
                        bubbles = mutableListOf<CashShopItemModel>().apply {
                            // repeat takes the count first, so an empty list reads 0 and adds
                            // nothing.
                            repeat(parcel.readInt()) { add(CashShopItemModel.CREATOR.createFromParcel(parcel)) }
                        },
                        vault = mutableListOf<CashShopItemModel>().apply {
                            repeat(parcel.readInt()) { add(CashShopItemModel.CREATOR.createFromParcel(parcel)) }
                        })
            }

            override fun newArray(size: Int): Array<CashShopModel?> = arrayOfNulls(size)
        }
    }
}
