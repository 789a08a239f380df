/*
 * Carries a room privilege across Android parcels and converts it back to the RoomPrivilege domain
 * type through toRoomPrivilege. writeToParcel writes the user model first and then three boolean
 * flags. CREATOR reads them back in exactly that order, so the two sides must change together.
 */
package com.valritix.android.jmodel.room.model

import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.RoomPrivilege

data class RoomPrivilegeModel(val userModel: UserModel,
                              val isDesigner: Boolean,
                              val isModerator: Boolean,
                              val isOwner: Boolean) : Parcelable {

    fun toRoomPrivilege() = RoomPrivilege(userModel.toUser(), isDesigner, isModerator, isOwner)

    /**
     * Each flag is stored as an int, 1 for true and 0 for false. The reader treats any nonzero int
     * as true, so a stored 2 would also read back as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        userModel.writeToParcel(out, flags)
        out.writeInt(if (isDesigner) 1 else 0)
        out.writeInt(if (isModerator) 1 else 0)
        out.writeInt(if (isOwner) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RoomPrivilegeModel> = object : Parcelable.Creator<RoomPrivilegeModel> {
            override fun createFromParcel(parcel: Parcel): RoomPrivilegeModel? {
                return RoomPrivilegeModel(UserModel.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<RoomPrivilegeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
