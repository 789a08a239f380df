/*
 * Holds a room's profile in parcelable form and converts it to the RoomProfile domain type. The
 * domain type's wrapped description, layout name and timestamp are flattened here to plain strings
 * and a millisecond long. writeToParcel and CREATOR must agree field by field on order and
 * encoding, because the parcel carries no field names. EMPTY gives a default with blank strings,
 * zero counts, no privileges, no subcategory and the Chat category.
 */
package com.valritix.android.jmodel.room.model

import android.os.Parcel
import android.os.Parcelable

import com.hr.models.LayoutName
import com.hr.models.RoomDescription
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomDirectorySubcategory
import com.hr.models.RoomProfile
import com.hr.models.Timestamp

data class RoomProfileModel(val roomInfoModel: RoomInfoModel,
                            val roomDescription: String,
                            val layoutName: String,
                            val createdAt: Long,
                            val roomPrivileges: Array<RoomPrivilegeModel>,
                            val category: RoomDirectoryCategory,
                            val subcategory: RoomDirectorySubcategory?,
                            val allowSpectating: Boolean,
                            val bannedUsersCount: Long,
                            val canEdit: Boolean,
                            val canDelete: Boolean) : Parcelable {
    fun toRoomProfile() = RoomProfile(roomInfoModel.toRoom(),
            RoomDescription(roomDescription),
            LayoutName(layoutName),
            Timestamp(createdAt),
            roomPrivileges.map { it.toRoomPrivilege() },
            category,
            subcategory,
            allowSpectating,
            bannedUsersCount,
            canEdit,
            canDelete)

    override fun writeToParcel(out: Parcel, flags: Int) {
        roomInfoModel.writeToParcel(out, flags)
        out.writeString(roomDescription)
        out.writeString(layoutName)
        out.writeLong(createdAt)
        // The count is written before the entries so the reader can size its array. For an empty
        // array only the count 0 is stored.
        out.writeInt(roomPrivileges.size)
        roomPrivileges.forEach { it.writeToParcel(out, flags) }
        // The category travels as its enum constant name, so valueOf on the reading side throws
        // IllegalArgumentException for any name the enum does not contain.
        out.writeString(category.name)
        // Subcategory may be null; the reader's nullable cast restores it as null.
        out.writeSerializable(subcategory)
        out.writeInt(if (allowSpectating) 1 else 0)
        out.writeLong(bannedUsersCount)
        out.writeInt(if (canEdit) 1 else 0)
        out.writeInt(if (canDelete) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        val EMPTY = RoomProfileModel(RoomInfoModel.EMPTY, "", "", 0, arrayOf(), RoomDirectoryCategory.Chat, null, false, 0, false, false)

        @JvmField
        val CREATOR: Parcelable.Creator<RoomProfileModel> = object : Parcelable.Creator<RoomProfileModel> {
            override fun createFromParcel(parcel: Parcel): RoomProfileModel? {
                // Reads fields in the exact order writeToParcel wrote them. Each !! throws if the
                // parcel holds null in that string slot. The privilege array is filled by calling
                // RoomPrivilegeModel's creator once per counted entry.
                return RoomProfileModel(RoomInfoModel.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        Array(parcel.readInt()) { RoomPrivilegeModel.CREATOR.createFromParcel(parcel) },
                        RoomDirectoryCategory.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as RoomDirectorySubcategory?,
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<out RoomProfileModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
