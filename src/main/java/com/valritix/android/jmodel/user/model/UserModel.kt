/*
 * Holds one user's profile, outfit, optional pet, rank and voice flags as a Parcelable, converts
 * it to the com.hr.models User, and sends it through a Parcel. writeToParcel and
 * CREATOR.createFromParcel are a matched pair and must keep the same field order. For equality and
 * hashing, a user is identified by userId alone.
 */
package com.valritix.android.jmodel.user.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.PetEntityModel
import com.hr.models.Outfit
import com.hr.models.SecondsTimestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username

/**
 * isMuted is private, so outside code sees it only through toUser, toString and the parcel.
 * isSpeaker and isMutedLocally are mutable, but changing them never affects equality or the hash.
 */
data class UserModel(
    val userId: String,
    val name: String,
    val outfit: Array<ClothingModel>,
    val pet: PetEntityModel? = null,
    val lastOnlineIn: Int,
    val userBadge: UserBadge,
    val privilege: PrivilegeType,
    val isBot: Boolean,
    var isSpeaker: Boolean = false,
    private var isMuted: Boolean = false,
    var isMutedLocally: Boolean = false,
    val hideOnlineStatus: Boolean,
) : Parcelable {

    /**
     * Returns true for the three staff badges and the NPC badge, and false for every other badge,
     * including UserBadge_NONE.
     */
    fun isStaffOrNpc(): Boolean {
        return when(this.userBadge) {
            UserBadge.UserBadge_StaffArtist,
            UserBadge.UserBadge_StaffCommunityManager,
            UserBadge.UserBadge_StaffDeveloper,
            UserBadge.UserBadge_NPC -> true
            else -> false
        }
    }

    fun canOpenLinksFromUser(): Boolean {
        // Compares declaration order in PrivilegeType, so Privilege_Moderator3 and every constant
        // declared after it pass; reordering the enum changes who passes.
        return privilege.ordinal >= PrivilegeType.Privilege_Moderator3.ordinal
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as UserModel

        // Only userId counts: two models with the same id but different names, outfits or flags
        // are equal, and hashCode agrees with this.
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    val isOnline: Boolean get() {
        // The comparison is strict: lastOnlineIn of -179 counts as online and -180 does not, while
        // EMPTY, with 0, reports online.
        return this.lastOnlineIn > -180
    }

    /**
     * Maps each field to its wrapper type; pet is not passed to User, so it is dropped in this
     * conversion.
     */
    fun toUser() = User(
        id = UserId(this@UserModel.userId),
        username = Username(this@UserModel.name),
        outfit = Outfit(this@UserModel.outfit.map { it.toClothing() }),
        privilege = this@UserModel.privilege.toPrivilege(),
        badge = this@UserModel.userBadge.toUserBadge(),
        lastOnline = SecondsTimestamp(this@UserModel.lastOnlineIn),
        isBot = this@UserModel.isBot,
        isSpeaker = this@UserModel.isSpeaker,
        isMuted = this@UserModel.isMuted,
        isMutedLocally = this@UserModel.isMutedLocally,
        hideOnlineStatus = this@UserModel.hideOnlineStatus
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserModel> =
            object : Parcelable.Creator<UserModel> {
                override fun createFromParcel(parcel: Parcel): UserModel =
                    UserModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        Array(parcel.readInt()) { parcelableCreator<ClothingModel>().createFromParcel(parcel) },
                        pet = if (parcel.readInt() == 0) null else PetEntityModel.CREATOR.createFromParcel(parcel),
                        parcel.readInt(),
                        UserBadge.valueOf(parcel.readString()!!),
                        PrivilegeType.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                override fun newArray(size: Int): Array<UserModel?> = arrayOfNulls(size)
            }
        // Shared placeholder with no outfit, no pet, no badge and the Banned privilege; its
        // mutable isSpeaker and isMutedLocally are shared by every holder of EMPTY.
        val EMPTY = UserModel("", "", emptyArray(), null, 0, UserBadge.UserBadge_NONE, PrivilegeType.Privilege_Banned, false, hideOnlineStatus = false)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Written by hand so the outfit array prints its items through contentToString rather than
        // an array identity.
        return "UserModel(userId=$userId, name=$name, outfit=${outfit.contentToString()}, pet=$pet, lastOnlineIn=$lastOnlineIn, userBadge=$userBadge, privilege=$privilege, isBot=$isBot, isSpeaker=$isSpeaker, isMuted=$isMuted, isMutedLocally=$isMutedLocally, hideOnlineStatus=$hideOnlineStatus)"
    }

    /**
     * This field order is the contract read back by CREATOR: each Boolean goes out as 1 or 0, and
     * pet data is written only after a 1 marker, with nothing after a 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeInt(outfit.size)
        outfit.forEach { it.writeToParcel(parcel, flags) }
        if (pet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pet.writeToParcel(parcel, flags)
        }
        parcel.writeInt(lastOnlineIn)
        parcel.writeString(userBadge.name)
        parcel.writeString(privilege.name)
        parcel.writeInt(if (isBot) 1 else 0)
        parcel.writeInt(if (isSpeaker) 1 else 0)
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeInt(if (isMutedLocally) 1 else 0)
        parcel.writeInt(if (hideOnlineStatus) 1 else 0)
    }
}
