/*
 * Holds one inbox conversation's data, lets it travel through an Android Parcel, and answers what
 * a given user may do in it. Every permission check builds on isOwner, which compares against
 * ownerId, and isAdmin, which searches adminIds, so changing either changes all the can* answers.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them. equals
 * and hashCode are overridden so the array fields compare by content.
 */
package com.valritix.android.jmodel.inbox.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.user.model.UserModel

data class ConversationModel(
    val conversationId: String,
    val ownerId: String?,
    val conversationType: ConversationType,
    val unreadCount: Int,
    val recentMembers: Array<UserModel>,
    val memberCount: Int,
    val adminIds: Array<String>,
    val memberIds: Array<String>,
    var lastMessage: MessageModel,
    val name: String,
    val muted: Boolean,
    val joined: Boolean,
    val hasActiveTrade: Boolean,
    val crew: CrewModel?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationModel> = object : Parcelable.Creator<ConversationModel> {
            override fun createFromParcel(parcel: Parcel): ConversationModel = ConversationModel(parcel)

            override fun newArray(size: Int): Array<ConversationModel?> = arrayOfNulls(size)
        }

        /**
         * Placeholder with empty id and name, no owner and zeroed counts; crew is CrewModel.EMPTY,
         * not null, so it is parcelled through the flag-1 branch.
         */
        val EMPTY = ConversationModel(
            conversationId = "",
            ownerId = null,
            conversationType = ConversationType.ConversationType_Group,
            unreadCount = 0,
            recentMembers = emptyArray(),
            memberCount = 0,
            adminIds = emptyArray(),
            memberIds = emptyArray(),
            lastMessage = MessageModel.EMPTY,
            name = "",
            muted = false,
            joined = false,
            hasActiveTrade = false,
            crew = CrewModel.EMPTY
        )
    }

    /**
     * Empty when name is empty or is exactly "#Me Group"; otherwise the name itself.
     */
    val editingName: String
        get() = if (name.isNotEmpty() && !isMagicGroup()) name else ""

    private fun isMagicGroup(): Boolean {
        return "#Me Group" == name
    }

    override fun describeContents(): Int = 0

    // ownerId and adminIds are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of any subclass is never equal to a
        // ConversationModel.
        if (ConversationModel::class.java != other?.javaClass) return false

        other as ConversationModel

        if (conversationId != other.conversationId) return false
        if (conversationType != other.conversationType) return false
        if (unreadCount != other.unreadCount) return false
        if (!recentMembers.contentEquals(other.recentMembers)) return false
        if (memberCount != other.memberCount) return false
        if (!memberIds.contentEquals(other.memberIds)) return false
        if (lastMessage != other.lastMessage) return false
        if (name != other.name) return false
        if (muted != other.muted) return false
        if (joined != other.joined) return false
        if (hasActiveTrade != other.hasActiveTrade) return false
        if (crew != other.crew) return false

        return true
    }

    /**
     * Uses the same fields as equals, with content hashes for the arrays, so equal objects get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = 31 * result + conversationType.hashCode()
        result = 31 * result + unreadCount
        result = 31 * result + recentMembers.contentHashCode()
        result = 31 * result + memberCount
        result = 31 * result + memberIds.contentHashCode()
        result = 31 * result + lastMessage.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + muted.hashCode()
        result = 31 * result + joined.hashCode()
        result = 31 * result + hasActiveTrade.hashCode()
        result = 31 * result + (crew?.hashCode() ?: 0)
        return result
    }

    fun isAdmin(userId: String): Boolean {
        return adminIds.contains(userId)
    }

    /**
     * True only when userId is an admin and adminIds holds exactly one entry.
     */
    fun isLastAdmin(userId: String): Boolean {
        return isAdmin(userId) && adminIds.size == 1
    }

    fun isOwner(userId: String): Boolean {
        return userId == ownerId
    }

    /**
     * An owner or admin may promote anyone not yet in adminIds; memberIds is not consulted.
     */
    fun canPromote(userId: String, userIdToPromote: String): Boolean {
        return (isOwner(userId) || isAdmin(userId)) && !isAdmin(userIdToPromote)
    }

    /**
     * The owner may demote any admin. An admin may demote any admin when ownerId is null, and
     * otherwise any admin but the owner. Example: with ownerId "o" and adminIds ["o","a","b"],
     * canDemote("a","b") is true, canDemote("a","o") is false and canDemote("o","a") is true.
     */
    fun canDemote(userId: String, userIdToDemote: String): Boolean {
        return (isOwner(userId) && isAdmin(userIdToDemote)) || (isAdmin(userId) && (if (ownerId == null) isAdmin(
            userIdToDemote
        ) else !isOwner(userIdToDemote) && isAdmin(userIdToDemote)))
    }

    /**
     * The owner may remove anyone. An admin may remove anyone but the owner, and may remove
     * everyone when ownerId is null, because isOwner then never matches.
     */
    fun canRemove(userId: String, userIdToRemove: String): Boolean {
        return isOwner(userId) || (isAdmin(userId) && !isOwner(userIdToRemove))
    }

    fun canRenameGroup(userId: String): Boolean {
        return isOwner(userId) || isAdmin(userId)
    }

    fun canAddOtherUsers(userId: String): Boolean {
        return isOwner(userId) || isAdmin(userId)
    }

    /**
     * recentMembers is read as a count followed by that many UserModel records. The !! reads throw
     * NullPointerException if null was written there, and valueOf throws IllegalArgumentException
     * for an unknown type name.
     */
    constructor(parcel: Parcel) : this(
        conversationId = parcel.readString()!!,
        ownerId = parcel.readString(),
        conversationType = ConversationType.valueOf(parcel.readString()!!),
        unreadCount = parcel.readInt(),
        recentMembers = Array(parcel.readInt()) { UserModel.CREATOR.createFromParcel(parcel) },
        memberCount = parcel.readInt(),
        adminIds = parcel.createStringArray()!!,
        memberIds = parcel.createStringArray()!!,
        lastMessage = MessageModel.CREATOR.createFromParcel(parcel),
        name = parcel.readString()!!,
        muted = parcel.readInt() != 0,
        joined = parcel.readInt() != 0,
        hasActiveTrade = parcel.readInt() != 0,
        crew = if (parcel.readInt() == 0) {
            null
        } else {
            // The flag was non-zero, so a CrewModel record follows.
            parcelableCreator<CrewModel>().createFromParcel(
                parcel
            )
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(conversationId)
        writeString(ownerId)
        writeString(conversationType.name)
        writeInt(unreadCount)
        writeInt(recentMembers.size)
        recentMembers.forEach { it.writeToParcel(this, flags) }
        writeInt(memberCount)
        writeStringArray(adminIds)
        writeStringArray(memberIds)
        lastMessage.writeToParcel(this, flags)
        writeString(name)
        // Booleans travel as 1/0 ints, and the reader treats any non-zero value as true.
        writeInt(if (muted) 1 else 0)
        writeInt(if (joined) 1 else 0)
        writeInt(if (hasActiveTrade) 1 else 0)

        // A 0/1 presence flag comes before the optional crew so the reader knows whether a record
        // follows.
        if (crew == null) {
            writeInt(0)
        } else {
            writeInt(1)
            crew.writeToParcel(this, flags)
        }

        // with returns the last value of its block; Unit gives the expression body the Unit return
        // type the interface requires.
        Unit
    }
}
