/*
 * Wraps three optional metadata parts in an Android Parcelable so they can pass through Parcels,
 * and converts the whole set to an ItemMetadata with toItemMetadata. Each part is written as an
 * int presence flag, 0 for null and 1 for present, followed by that part's own parcel data.
 * CREATOR reads the three flags back in the same order.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.hr.models.ItemMetadata

@Keep
data class ItemMetadataModel(
    val nfiItemMetadata: NfiItemMetadataModel?,
    val nfiTemplateMetadata: NfiTemplateMetadataModel?,
    val nftOutfitMetadata: NftOutfitMetadataModel?
) : Parcelable {

    /**
     * Null parts stay null and each present part is converted by its own method, so the result has
     * the same parts set as this model.
     */
    fun toItemMetadata(): ItemMetadata {
        return ItemMetadata(
            nfiItemMetadata?.toNfiItemMetadata(),
            nfiTemplateMetadata?.toNfiTemplateMetadata(),
            nftOutfitMetadata?.toNftOutfitMetadata()
        )
    }

    companion object {
        /**
         * Shared instance with all three parts null, which writes to a parcel as three 0 flags and
         * nothing else.
         */
        val NULL = ItemMetadataModel(null, null, null)

        @JvmField
        val CREATOR: Parcelable.Creator<ItemMetadataModel> = object : Parcelable.Creator<ItemMetadataModel> {
            override fun createFromParcel(parcel: Parcel): ItemMetadataModel {
                // Reads must follow writeToParcel's order exactly: flag and then payload for the
                // item part, then for the template part, then for the outfit part. A read out of
                // order would hand one part's bytes to another part's CREATOR.
                return ItemMetadataModel(
                    if (parcel.readInt() == 0)
                        null
                    else
                        NfiItemMetadataModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0)
                        null
                    else
                        NfiTemplateMetadataModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0)
                        null
                    else
                        NftOutfitMetadataModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ItemMetadataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        nfiItemMetadata.let {
            if (it == null) {
                dest.writeInt(0)
            }
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        nfiTemplateMetadata.let {
            if (it == null) {
                dest.writeInt(0)
            }
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        nftOutfitMetadata.let {
            if (it == null) {
                dest.writeInt(0)
            }
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }
}
