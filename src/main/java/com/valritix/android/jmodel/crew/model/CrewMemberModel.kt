package com.valritix.android.jmodel.crew.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.user.model.UserModel

/**
 * Pairs a user with a crew rank for passing through Android parcels: the user's own parcel layout
 * goes first, then the rank as its enum name.
 */
data class CrewMemberModel(val user: UserModel, val rank: CrewRankModel): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrewMemberModel> = object: Parcelable.Creator<CrewMemberModel> {
            override fun createFromParcel(parcel: Parcel): CrewMemberModel {
                // Reads in the order writeToParcel wrote, and an unknown rank name makes valueOf
                // throw.
                return CrewMemberModel(UserModel.CREATOR.createFromParcel(parcel), CrewRankModel.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<CrewMemberModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, 0)
        // Written by name, so reordering the enum's constants does not change what is read back.
        parcel.writeString(rank.name)
    }
}
