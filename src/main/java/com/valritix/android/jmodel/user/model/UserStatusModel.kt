/*
 * Pairs a UserModel with a room address and relationship flags, converts the pair to UserStatus,
 * and sends it through a Parcel by writing the nested user and room first and then five 0/1 flags.
 * CREATOR reads these back in the same order by delegating to the nested creators, so a change on
 * one side must be matched on the other.
 */
package com.valritix.android.jmodel.user.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.hr.models.IsBlocked
import com.hr.models.IsFollowedByMe
import com.hr.models.IsFollower
import com.hr.models.IsWaitingForRequest
import com.hr.models.UserStatus

/**
 * isFollowing and isWaitingForRequest are mutable and both feed hashCode, so changing one changes
 * the hash of an instance already stored in a hash-based collection.
 */
data class UserStatusModel (
    val user: UserModel,
    val activeRoom: RoomAddressModel,
    val isFollower: Boolean,
    var isFollowing: Boolean,
    val isBlocked: Boolean,
    var isWaitingForRequest: Boolean,
    val isSpectating: Boolean
): Parcelable {

    /**
     * isFollowing becomes IsFollowedByMe, while each other flag maps to the wrapper of the same
     * name.
     */
    fun toUserStatus() = UserStatus(
        user.toUser(),
        activeRoom.toRoomAddress(),
        isFollower = IsFollower(this@UserStatusModel.isFollower),
        isFollowedByMe = IsFollowedByMe(this@UserStatusModel.isFollowing),
        isBlocked = IsBlocked(this@UserStatusModel.isBlocked),
        isWaitingForRequest = IsWaitingForRequest(this@UserStatusModel.isWaitingForRequest),
        isSpectating = this@UserStatusModel.isSpectating
    )

    val isFriend: Boolean get() {
        // True only when the follow goes both ways; a one-sided follow gives false.
        return isFollower && isFollowing
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested user and room are written inline with no null marker, so CREATOR must read
        // them first, in this order.
        user.writeToParcel(parcel, flags)
        activeRoom.writeToParcel(parcel, flags)
        parcel.writeInt(if (isFollower) 1 else 0)
        parcel.writeInt(if (isFollowing) 1 else 0)
        parcel.writeInt(if (isBlocked) 1 else 0)
        parcel.writeInt(if (isWaitingForRequest) 1 else 0)
        parcel.writeInt(if (isSpectating) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserStatusModel> =
            object : Parcelable.Creator<UserStatusModel> {
                override fun createFromParcel(parcel: Parcel): UserStatusModel {
                    return UserStatusModel(
                        UserModel.CREATOR.createFromParcel(parcel),
                        RoomAddressModel.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UserStatusModel?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Placeholder built from the EMPTY user and the EMPTY room, with every flag false.
         */
        val EMPTY = UserStatusModel(UserModel.EMPTY, RoomAddressModel.EMPTY, false, false, false, false, false)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStatusModel) return false

        // User equality compares only userId, so statuses of differently named or dressed users
        // with the same id and the same flags are equal.
        if (user != other.user) return false
        if (activeRoom != other.activeRoom) return false
        if (isFollower != other.isFollower) return false
        if (isFollowing != other.isFollowing) return false
        if (isBlocked != other.isBlocked) return false
        if (isWaitingForRequest != other.isWaitingForRequest) return false
        if (isSpectating != other.isSpectating) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same seven fields that equals compares, using the usual 31 multiplier; user
        // contributes only its userId hash.
        var result = user.hashCode()
        result = 31 * result + activeRoom.hashCode()
        result = 31 * result + (if (isFollower) 1 else 0)
        result = 31 * result + (if (isFollowing) 1 else 0)
        result = 31 * result + (if (isBlocked) 1 else 0)
        result = 31 * result + (if (isWaitingForRequest) 1 else 0)
        result = 31 * result + (if (isSpectating) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UserStatusModel(user=$user, activeRoom=$activeRoom, isFollower=$isFollower, isFollowing=$isFollowing, isBlocked=$isBlocked, isWaitingForRequest=$isWaitingForRequest, isSpectating=$isSpectating)"
    }
}
