/*
 * Parcelable copy of NftOutfitMetadata with a required token id and an optional contract,
 * convertible back to the model type.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.hr.models.NftOutfitMetadata

@Keep
data class NftOutfitMetadataModel(
    val tokenId: String,
    val contract: String?
): Parcelable {
    fun toNftOutfitMetadata(): NftOutfitMetadata {
        return NftOutfitMetadata(
            tokenId = tokenId,
            contract = contract
        )
    }

    companion object CREATOR: Parcelable.Creator<NftOutfitMetadataModel> {
        /**
         * Reads tokenId then contract, matching writeToParcel; contract may come back null, but a
         * null tokenId throws NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel): NftOutfitMetadataModel = NftOutfitMetadataModel(
            tokenId = parcel.readString()!!,
            contract = parcel.readString()
        )

        override fun newArray(size: Int): Array<NftOutfitMetadataModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tokenId)
        // writeString accepts null, and readString later returns it as null.
        dest.writeString(contract)
    }
}
