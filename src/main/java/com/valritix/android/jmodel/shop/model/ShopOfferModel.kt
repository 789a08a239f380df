/*
 * Carries one shop offer across Android Parcel boundaries, together with its collection id and its
 * section and offer positions. writeToParcel and CREATOR must keep exactly the same field order,
 * because the parcel has no field names.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable

data class ShopOfferModel(
    val collectionId: String,
    val offerModel: ItemCollectionOfferModel,
    val sectionIndex: Int,
    val offerIndex: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes collectionId first, then the nested offer's fields inline with no wrapper, then
     * sectionIndex and offerIndex.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(collectionId)
        offerModel.writeToParcel(dest, flags)
        dest.writeInt(sectionIndex)
        dest.writeInt(offerIndex)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopOfferModel> {

            override fun createFromParcel(parcel: Parcel): ShopOfferModel {
                // Reads the fields back in the order writeToParcel wrote them. The nested CREATOR
                // consumes only its own fields from the shared parcel position, and a null
                // collection id fails the !! check.
                return ShopOfferModel(
                    parcel.readString()!!,
                    ItemCollectionOfferModel.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ShopOfferModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
