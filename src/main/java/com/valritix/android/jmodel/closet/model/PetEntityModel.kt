package com.valritix.android.jmodel.closet.model

import android.os.Parcel
import android.os.Parcelable
import com.hr.models.PetEntity
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.inbox.model.toBridge

/**
 * Parcelable bridge form of PetEntity; metadata is null for a pet with none.
 */
data class PetEntityModel(
    val descriptorId: String,
    val petInfo: PetInfoModel,
    val accountBound: Boolean,
    val metadata: ItemMetadataModel?,
) : Parcelable {

    fun toPetEntity() = PetEntity(descriptorId, petInfo.toPetInfo(), accountBound, metadata?.toItemMetadata())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(descriptorId)
        petInfo.writeToParcel(dest, flags)
        dest.writeInt(if (accountBound) 1 else 0)
        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PetEntityModel> {
            override fun createFromParcel(parcel: Parcel) = PetEntityModel(
                descriptorId = parcel.readString()!!,
                petInfo = PetInfoModel.CREATOR.createFromParcel(parcel),
                accountBound = parcel.readInt() != 0,
                metadata = if (parcel.readInt() == 0) null else ItemMetadataModel.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<PetEntityModel?> = arrayOfNulls(size)
        }
    }
}

fun PetEntity.toBridge() = PetEntityModel(descriptorId, petInfo.toBridge(), accountBound, metadata?.toBridge())
