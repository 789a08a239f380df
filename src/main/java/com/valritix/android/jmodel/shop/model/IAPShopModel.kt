/*
 * Groups two lists of IAPModel offers and parcels them as two count-prefixed runs, iaps first and
 * pocketCoinItems second, which createFromParcel reads back in that order. Each element is handled
 * by IAPModel's own writer and reader.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable

data class IAPShopModel(
    val iaps: List<IAPModel>,
    val pocketCoinItems: List<IAPModel>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<IAPShopModel> {
        override fun createFromParcel(parcel: Parcel): IAPShopModel {
            return IAPShopModel(
                iaps = parcel.readInt().let { count ->
                    ArrayList<IAPModel>(count).apply {
                        repeat(count) {
                            // IAPModel.createFromParcel resolves through its companion object
                            // named CREATOR, and each call consumes exactly one offer's fields, so
                            // the stored count alone marks where this list ends and the next count
                            // begins.
                            add(IAPModel.createFromParcel(parcel))
                        }
                    }
                },
                pocketCoinItems = parcel.readInt().let { count ->
                    ArrayList<IAPModel>(count).apply {
                        repeat(count) {
                            add(IAPModel.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<IAPShopModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(iaps.size)
            iaps.forEach {
                // Inside run, this is the same Parcel as out, so every element is appended to the
                // one stream.
                it.writeToParcel(this, flags)
            }
            writeInt(pocketCoinItems.size)
            pocketCoinItems.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }
}
