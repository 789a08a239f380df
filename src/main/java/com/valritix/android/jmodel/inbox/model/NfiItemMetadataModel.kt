/*
 * Parcelable copy of NfiItemMetadata holding a stack id and item number, convertible back to the
 * model type; writeToParcel and createFromParcel must keep the same field order.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.hr.models.NfiItemMetadata

@Keep
data class NfiItemMetadataModel(
    val stackId: String,
    val itemNumber: Int
): Parcelable {
    fun toNfiItemMetadata(): NfiItemMetadata {
        return NfiItemMetadata(
            stackId = stackId,
            itemNumber = itemNumber
        )
    }

    companion object CREATOR: Parcelable.Creator<NfiItemMetadataModel> {
        /**
         * Reads fields in the order writeToParcel writes them, string then int; a null stackId in
         * the parcel throws NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel): NfiItemMetadataModel = NfiItemMetadataModel(
            stackId = parcel.readString()!!,
            itemNumber = parcel.readInt()
        )

        override fun newArray(size: Int): Array<NfiItemMetadataModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stackId)
        dest.writeInt(itemNumber)
    }
}
