/*
 * Fieldless parcelable counterpart of NfiTemplateMetadata; conversion in either direction just
 * creates a new empty instance, and the parcel form is a single int.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.hr.models.NfiTemplateMetadata

@Keep
class NfiTemplateMetadataModel: Parcelable {
    fun toNfiTemplateMetadata(): NfiTemplateMetadata {
        return NfiTemplateMetadata()
    }

    companion object CREATOR: Parcelable.Creator<NfiTemplateMetadataModel> {
        override fun createFromParcel(parcel: Parcel): NfiTemplateMetadataModel {
            // Consumes the one int writeToParcel puts in so the parcel position stays aligned for
            // any data written after this object.
            parcel.readInt()
            return NfiTemplateMetadataModel()
        }

        override fun newArray(size: Int): Array<NfiTemplateMetadataModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1) // placeholder value, read and discarded by createFromParcel
    }
}
