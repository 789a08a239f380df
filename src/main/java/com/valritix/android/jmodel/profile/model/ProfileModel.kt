/*
 * Holds a user's profile data and carries it between Android components as a hand-written
 * Parcelable. writeToParcel and the nested Creator must walk the fields in exactly the same order.
 * Booleans travel as ints, and a 0/1 presence marker comes before the optional pose. Equality
 * rests on the user alone, because equals and hashCode look only at userStatus.user. copy rebuilds
 * the object field by field, and didProfileOptionsChange compares only the user-editable settings.
 */
package com.valritix.android.jmodel.profile.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.user.model.PoseModel
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.models.UrlImage

class ProfileModel(
    val userStatus: UserStatusModel,
    val bio: String,
    val numFriends: Int,
    val numFollowers: Int,
    val numFollowing: Int,
    val crew: CrewModel,
    private val karma: Int,
    val joinedAt: Long,
    val hideNewsFeed: Boolean,
    val hideOnlineStatus: Boolean,
    val hideCurrentRoom: Boolean,
    val hideCountry: Boolean,
    val countryCode: String?,
    val pose: PoseModel?,
    val isDeactivated: Boolean
) : Parcelable {
    /**
     * Null when countryCode is null; otherwise it is a flag image built from the code once at
     * construction, so copy with a new code yields a new flag.
     */
    val countryFlagImage = countryCode?.let {
        UrlImage("https://cdn.studio.example/images/other/flags/profileflag-$it.png")
    }

    /**
     * True only when hideNewsFeed is set and userStatus.isFollowing is false; for example,
     * hideNewsFeed=true with isFollowing=true returns false.
     */
    fun isPrivate(): Boolean {
        return hideNewsFeed && !userStatus.isFollowing
    }

    /**
     * Looks only at bio and the four hide flags, so a profile that differs only in counts, crew,
     * karma, pose or countryCode returns false.
     */
    fun didProfileOptionsChange(other: ProfileModel): Boolean {
        return other.bio != bio ||
            other.hideNewsFeed != hideNewsFeed ||
            other.hideOnlineStatus != hideOnlineStatus ||
            other.hideCurrentRoom != hideCurrentRoom ||
            other.hideCountry != hideCountry
    }

    /**
     * Stands in for a data class copy and lets callers change some fields while carrying over the
     * rest, including the private karma.
     */
    fun copy(userStatus: UserStatusModel = this.userStatus,
             bio: String = this.bio,
             numFriends: Int = this.numFriends,
             numFollowers: Int = this.numFollowers,
             numFollowing: Int = this.numFollowing,
             crew: CrewModel = this.crew,
             karma: Int = this.karma,
             joinedAt: Long = this.joinedAt,
             hideNewsFeed: Boolean = this.hideNewsFeed,
             hideOnlineStatus: Boolean = this.hideOnlineStatus,
             hideCurrentRoom: Boolean = this.hideCurrentRoom,
             hideCountry: Boolean = this.hideCountry,
             countryCode: String? = this.countryCode,
             pose: PoseModel? = this.pose,
             isDeactivated: Boolean = this.isDeactivated): ProfileModel {

        return ProfileModel(userStatus, bio, numFriends, numFollowers, numFollowing, crew, karma, joinedAt, hideNewsFeed, hideOnlineStatus, hideCurrentRoom, hideCountry, countryCode, pose, isDeactivated)
    }

    // Profiles are considered equal when they belong to the same user
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so null or any other type returns false before the cast
        // below.
        if (ProfileModel::class.java != other?.javaClass) return false

        other as ProfileModel

        // Only the user decides equality; for example, the same user before and after a bio edit
        // compares equal.
        if (userStatus.user != other.userStatus.user) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same field equals compares, so profiles that are equal always share a hash
        // code.
        return userStatus.user.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order is the parcel layout, and createFromParcel reads in exactly this order,
        // so adding or reordering a field needs the same change on both sides.
        userStatus.writeToParcel(out, flags)
        out.writeString(bio)
        out.writeInt(numFriends)
        out.writeInt(numFollowers)
        out.writeInt(numFollowing)
        crew.writeToParcel(out, flags)
        out.writeInt(karma)
        out.writeLong(joinedAt)
        // Booleans go out as 1 or 0 and are read back with a nonzero check.
        out.writeInt(if (hideNewsFeed) 1 else 0)
        out.writeInt(if (hideOnlineStatus) 1 else 0)
        out.writeInt(if (hideCurrentRoom) 1 else 0)
        out.writeInt(if (hideCountry) 1 else 0)
        // writeString accepts null, so a missing country code comes back as null without any
        // marker.
        out.writeString(countryCode)
        // The 0/1 marker tells the reader whether pose data follows; without it, the reader would
        // take pose bytes for the next int.
        if (pose == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pose.writeToParcel(out, flags)
        }
        out.writeInt(if (isDeactivated) 1 else 0)
    }

    override fun toString(): String {
        return "ProfileModel(userStatus=$userStatus, bio=$bio, numFriends=$numFriends, numFollowers=$numFollowers, numFollowing=$numFollowing, crew=$crew, karma=$karma, joinedAt=$joinedAt, hideNewsFeed=$hideNewsFeed, hideOnlineStatus=$hideOnlineStatus, hideCurrentRoom=$hideCurrentRoom, hideCountry=$hideCountry, countryCode=$countryCode, pose=$pose, isDeactivated=$isDeactivated)"
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileModel> = Creator()
    }

    class Creator : Parcelable.Creator<ProfileModel> {
        override fun createFromParcel(parcel: Parcel): ProfileModel {
            val userStatusModel = UserStatusModel.CREATOR.createFromParcel(parcel)
            // bio was written non-null, so !! throws if a null comes back here.
            val bio = parcel.readString()!!
            val numFriends = parcel.readInt()
            val numFollowers = parcel.readInt()
            val numFollowing = parcel.readInt()
            // Reads the crew through the parcelize creator, in the slot where writeToParcel placed
            // crew's own output.
            val crew = parcelableCreator<CrewModel>().createFromParcel(parcel)
            val karma = parcel.readInt()
            val joinedAt = parcel.readLong()
            val hideNewsFeed = parcel.readInt() != 0
            val hideOnlineStatus = parcel.readInt() != 0
            val hideCurrentRoom = parcel.readInt() != 0
            val hideCountry = parcel.readInt() != 0
            val countryCode = parcel.readString()
            // Reads the presence marker first, and 0 means no pose data follows.
            val pose = if (parcel.readInt() == 0) null else PoseModel.CREATOR.createFromParcel(parcel)
            val isDeactivated = parcel.readInt() != 0
            return ProfileModel(
                userStatusModel,
                bio,
                numFriends,
                numFollowers,
                numFollowing,
                crew,
                karma,
                joinedAt,
                hideNewsFeed,
                hideOnlineStatus,
                hideCurrentRoom,
                hideCountry,
                countryCode,
                pose,
                isDeactivated
            )
        }

        override fun newArray(size: Int): Array<ProfileModel?> {
            return arrayOfNulls(size)
        }
    }
}
