/*
 * Carries a room's data as plain strings, ints and arrays so it can travel through an Android
 * Parcel. toRoom rebuilds the typed Room from these fields, and Room.toBridge in the companion
 * file goes the other way. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, including the 0/1 flag before each nullable nested object and the count
 * before recentMembers. equals and hashCode are written by hand so the recentMembers array is
 * compared by contents.
 */
package com.valritix.android.jmodel.room.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.ContentLanguage
import com.hr.models.HighriseBackgroundMusic
import com.hr.models.MaxMemberCount
import com.hr.models.MemberCount
import com.hr.models.MusicName
import com.hr.models.NoBackgroundMusic
import com.hr.models.RadioBackgroundMusic
import com.hr.models.Room
import com.hr.models.RoomBoostCount
import com.hr.models.RoomCategory
import com.hr.models.RoomName
import com.hr.models.RoomSubcategory
import com.hr.models.Url
import com.hr.models.UrlImage
import com.hr.models.VoiceEndsAt
import com.hr.models.extensions.getAsSecondsTimeIntervalSinceNowInSeconds
import com.hr.models.player.ShoutcastMediaSource

data class RoomInfoModel(
    val address: RoomAddressModel,
    val roomName: String,
    val owner: UserModel?,
    val ownerCrew: CrewModel?,
    val contentLanguage: String,
    private val recentMembers: Array<UserModel>,
    val memberCount: Int,
    val maxMemberCount: Int,
    val mediaUrl: String,
    val accessPolicy: AccessPolicy,
    private val musicDispName: String?,
    private val musicUrl: String?,
    private val category: Int,
    private val subcategory: String?,
    val numRoomBoosts: Int,
    val isHomeRoom: Boolean,
    private val voiceEndsAt: Int,
    val spectatorCount: Int
) : Parcelable {

    /**
     * Computed on every read rather than stored. It is true only while the extension returns a
     * positive interval for voiceEndsAt.
     */
    val isVoiceAvailable: Boolean
        get() {
            return voiceEndsAt.getAsSecondsTimeIntervalSinceNowInSeconds() > 0L
        }

    /**
     * A null codename on the address makes the room non-public, whatever the access policy says.
     */
    val isPublic: Boolean
        get() = address.codename != null

    /**
     * Wraps each primitive in its value type and converts recentMembers element by element into a
     * list. The two music fields are folded into one of three music variants.
     */
    fun toRoom(): Room {
        return Room(
            address = address.toRoomAddress(),
            roomName = RoomName(roomName),
            owner = owner?.toUser(),
            ownerCrew = ownerCrew?.toCrew(),
            contentLanguage = ContentLanguage(contentLanguage),
            recentMembers = recentMembers.map(UserModel::toUser),
            memberCount = MemberCount(memberCount),
            maxMemberCount = MaxMemberCount(maxMemberCount),
            image = UrlImage(mediaUrl),
            accessPolicy = accessPolicy.toAccessPolicy(),
            music = if (musicUrl.isNullOrEmpty() && musicDispName.isNullOrEmpty()) {
                // Both fields null or empty gives the default music; Room.toBridge writes null for
                // both in this case, so it round-trips.
                HighriseBackgroundMusic
            } else if (musicUrl.isNullOrEmpty() || musicDispName.isNullOrEmpty()) {
                // Exactly one field is empty. Room.toBridge writes the name "No music" with a null
                // url for NoBackgroundMusic, which lands here.
                NoBackgroundMusic
            } else {
                // Both fields are non-empty, so the contract of isNullOrEmpty lets them be used as
                // non-null strings.
                RadioBackgroundMusic(
                    name = MusicName(musicDispName),
                    shoutcastMediaSource = ShoutcastMediaSource(Url(musicUrl))
                )
            },
            category = RoomCategory(category),
            subcategory = subcategory?.let(::RoomSubcategory),
            numRoomBoosts = RoomBoostCount(numRoomBoosts),
            isHomeRoom = isHomeRoom,
            voiceEndsAt = VoiceEndsAt(voiceEndsAt),
            spectatorCount = spectatorCount
        )
    }

    /**
     * A data class would compare the array by reference, so two copies read from separate parcels
     * would never be equal; this checks every field, with the array checked by contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoomInfoModel

        if (address != other.address) return false
        if (roomName != other.roomName) return false
        if (owner != other.owner) return false
        if (ownerCrew != other.ownerCrew) return false
        if (contentLanguage != other.contentLanguage) return false
        if (!recentMembers.contentEquals(other.recentMembers)) return false
        if (memberCount != other.memberCount) return false
        if (maxMemberCount != other.maxMemberCount) return false
        if (mediaUrl != other.mediaUrl) return false
        if (accessPolicy != other.accessPolicy) return false
        if (musicDispName != other.musicDispName) return false
        if (musicUrl != other.musicUrl) return false
        if (category != other.category) return false
        if (subcategory != other.subcategory) return false
        if (numRoomBoosts != other.numRoomBoosts) return false
        if (isHomeRoom != other.isHomeRoom) return false
        if (voiceEndsAt != other.voiceEndsAt) return false
        return spectatorCount == other.spectatorCount
    }

    /**
     * Folds the fields with the usual 31 multiplier, letting overflow wrap. contentHashCode keeps
     * it consistent with equals, and each null field adds 0.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + roomName.hashCode()
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (ownerCrew?.hashCode() ?: 0)
        result = 31 * result + contentLanguage.hashCode()
        result = 31 * result + recentMembers.contentHashCode()
        result = 31 * result + memberCount
        result = 31 * result + maxMemberCount
        result = 31 * result + mediaUrl.hashCode()
        result = 31 * result + accessPolicy.hashCode()
        result = 31 * result + (musicDispName?.hashCode() ?: 0)
        result = 31 * result + (musicUrl?.hashCode() ?: 0)
        result = 31 * result + category
        result = 31 * result + (subcategory?.hashCode() ?: 0)
        result = 31 * result + numRoomBoosts
        result = 31 * result + isHomeRoom.hashCode()
        result = 31 * result + voiceEndsAt
        result = 31 * result + spectatorCount
        return result
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes is the wire format; any change here must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        address.writeToParcel(dest, flags)
        dest.writeString(roomName)
        // Writes a 0 or 1 presence flag so the reader knows whether a nested object follows.
        if (owner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            owner.writeToParcel(dest, flags)
        }
        if (ownerCrew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ownerCrew.writeToParcel(dest, flags)
        }
        dest.writeString(contentLanguage)
        // Writes the length first so the reader can size the array before reading that many users.
        dest.writeInt(recentMembers.size)
        recentMembers.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(memberCount)
        dest.writeInt(maxMemberCount)
        dest.writeString(mediaUrl)
        // Stored by constant name; reading uses valueOf, which throws for a name the enum no
        // longer has.
        dest.writeString(accessPolicy.name)
        // writeString accepts null, so the nullable music and subcategory fields need no presence
        // flag.
        dest.writeString(musicDispName)
        dest.writeString(musicUrl)
        dest.writeInt(category)
        dest.writeString(subcategory)
        dest.writeInt(numRoomBoosts)
        // The boolean is stored as an int, and any nonzero value reads back as true.
        dest.writeInt(if (isHomeRoom) 1 else 0)
        dest.writeInt(voiceEndsAt)
        dest.writeInt(spectatorCount)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RoomInfoModel> = object : Parcelable.Creator<RoomInfoModel> {
            // Reads the fields in exactly the order writeToParcel wrote them. The !! reads throw
            // if a required string came back null.
            override fun createFromParcel(parcel: Parcel): RoomInfoModel {
                val address = RoomAddressModel.CREATOR.createFromParcel(parcel)
                val roomName = parcel.readString()!!
                val owner = if (parcel.readInt() == 0) null else UserModel.CREATOR.createFromParcel(parcel)
                // The crew's creator is looked up through kotlinx.parcelize rather than through a
                // CREATOR field.
                val ownerCrew = if (parcel.readInt() == 0) null else parcelableCreator<CrewModel>().createFromParcel(parcel)
                val contentLanguage = parcel.readString()!!
                // The init lambda runs once per index in order, consuming one user per slot; a
                // count of 0 reads nothing more.
                val recentMembers = Array(parcel.readInt()) {
                    UserModel.CREATOR.createFromParcel(parcel)
                }
                val memberCount = parcel.readInt()
                val maxMemberCount = parcel.readInt()
                val mediaUrl = parcel.readString()!!
                val accessPolicy = AccessPolicy.valueOf(parcel.readString()!!)
                val musicDispName = parcel.readString()
                val musicUrl = parcel.readString()
                val category = parcel.readInt()
                val subcategory = parcel.readString()
                val numRoomBoosts = parcel.readInt()
                val isHomeRoom = parcel.readInt() != 0
                val voiceEndsAt = parcel.readInt()
                val spectatorCount = parcel.readInt()
                return RoomInfoModel(
                    address = address,
                    roomName = roomName,
                    owner = owner,
                    ownerCrew = ownerCrew,
                    contentLanguage = contentLanguage,
                    recentMembers = recentMembers,
                    memberCount = memberCount,
                    maxMemberCount = maxMemberCount,
                    mediaUrl = mediaUrl,
                    accessPolicy = accessPolicy,
                    musicDispName = musicDispName,
                    musicUrl = musicUrl,
                    category = category,
                    subcategory = subcategory,
                    numRoomBoosts = numRoomBoosts,
                    isHomeRoom = isHomeRoom,
                    voiceEndsAt = voiceEndsAt,
                    spectatorCount = spectatorCount
                )
            }

            override fun newArray(size: Int): Array<RoomInfoModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A placeholder room with zero counts and the most restrictive policy. With both music
         * fields null, toRoom turns it into a room with the default music.
         */
        val EMPTY = RoomInfoModel(
            RoomAddressModel.EMPTY,
            "",
            null,
            null,
            "en",
            arrayOf(),
            0,
            0,
            "",
            AccessPolicy.AccessPolicy_OnlyMe,
            null,
            null,
            0,
            null,
            0,
            false,
            0,
            0
        )
    }
}
