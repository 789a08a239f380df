/*
 * Carries one collection section (description, icon, crew flag and its offers) across an Android
 * Parcel in declaration order. Its offers are nested, each written and read by
 * ItemCollectionOfferModel in place, and ItemCollectionModel calls this class in turn for each of
 * its sections.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable

data class ItemCollectionSectionModel(
    val sectionDescription: String?,
    val offers: List<ItemCollectionOfferModel>,
    val iconUrl: String?,
    val forCrew: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCollectionSectionModel> = Creator()
    }

    class Creator : Parcelable.Creator<ItemCollectionSectionModel> {
        override fun createFromParcel(parcel: Parcel): ItemCollectionSectionModel =
            ItemCollectionSectionModel(
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<ItemCollectionOfferModel>(size).apply {
                        // The count comes first, and each offer then reads its own fields from the
                        // same parcel.
                        repeat(size) { add(ItemCollectionOfferModel.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString(),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<ItemCollectionSectionModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(sectionDescription)
        writeInt(offers.size)
        offers.forEach {
            it.writeToParcel(out, flags)
        }
        writeString(iconUrl)
        // forCrew is stored as 1 or 0, and any nonzero value reads back as true.
        writeInt(if (forCrew) 1 else 0)
    }
}
