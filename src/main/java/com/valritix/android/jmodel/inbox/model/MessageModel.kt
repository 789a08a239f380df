/*
 * Carries one inbox message's fields, including an array of trade changes and an optional tip and
 * room info, as a Parcelable with hand-written equality, hashing and string form. writeToParcel
 * and CREATOR share one layout: nine strings, an int for expired and the nullable whisper room
 * name. After those come a count followed by that many trade changes, then a 0/1 flag before each
 * optional nested model. The send time is not stored; timestamp derives it from the message id.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.room.model.RoomInfoModel

class MessageModel(
    val messageId: String,
    val content: String,
    val senderId: String,
    val messageType: MessageType,
    val url: String,
    val mediaUrl: String,
    val linkTitle: String,
    val caption: String,
    val iconName: String,
    val expired: Boolean,
    val whisperRoomName: String?,
    val tradeChanges: Array<TradeChangeModel>,
    val tip: TipModel?,
    val roomInfo: RoomInfoModel?
) : Parcelable {
    companion object {
        /**
         * Placeholder message with empty strings, a text type, no trade changes and no nested
         * models; its timestamp() is 0 because the id is empty.
         */
        val EMPTY = MessageModel(
            "",
            "",
            "",
            MessageType.MessageType_Text,
            "",
            "",
            "",
            "",
            "",
            false,
            null,
            arrayOf(),
            null,
            null
        )

        @JvmField
        val CREATOR: Parcelable.Creator<MessageModel> = object : Parcelable.Creator<MessageModel> {
            override fun createFromParcel(parcel: Parcel): MessageModel {
                // The !! reads expect a non-null string at each position; whisperRoomName is the
                // only string read as nullable.
                return MessageModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    MessageType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    Array(parcel.readInt()) {
                        // Runs once per element of the count read just before, in index order, so
                        // trade changes come back in the order writeToParcel wrote them; a count
                        // of 0 gives an empty array.
                        TradeChangeModel.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    }
                    else {
                        TipModel.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    }
                    else {
                        RoomInfoModel.CREATOR.createFromParcel(parcel)
                    })
            }

            override fun newArray(size: Int): Array<MessageModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the first eight characters of the id as hex seconds and multiplies by 1000 to get
     * milliseconds. For example, an id starting 5f5e1000 gives 1600000000 seconds, so
     * 1600000000000. An empty id gives 0, and an id shorter than eight characters throws from
     * substring. Non-hex characters or a prefix above 7fffffff throw NumberFormatException.
     */
    fun timestamp(): Long {
        return if (messageId.isNotEmpty()) {
            Integer.parseInt(messageId.substring(0, 8), 16) * 1000L
        }
        else {
            0L
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes rather than using is, so only another MessageModel can be
        // equal.
        if (javaClass != other?.javaClass) return false

        other as MessageModel

        if (messageId != other.messageId) return false
        if (content != other.content) return false
        if (senderId != other.senderId) return false
        if (messageType != other.messageType) return false
        if (url != other.url) return false
        if (mediaUrl != other.mediaUrl) return false
        if (linkTitle != other.linkTitle) return false
        if (caption != other.caption) return false
        if (iconName != other.iconName) return false
        if (expired != other.expired) return false
        if (whisperRoomName != other.whisperRoomName) return false
        // Arrays compare by identity, so trade changes are compared element by element; hashCode
        // uses contentHashCode to match this.
        if (!tradeChanges.contentEquals(other.tradeChanges)) return false
        if (tip != other.tip) return false
        if (roomInfo != other.roomInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + senderId.hashCode()
        result = 31 * result + messageType.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + mediaUrl.hashCode()
        result = 31 * result + linkTitle.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + iconName.hashCode()
        result = 31 * result + expired.hashCode()
        // A null field hashes to 0, which matches equals treating two nulls as equal.
        result = 31 * result + (whisperRoomName?.hashCode() ?: 0)
        result = 31 * result + tradeChanges.contentHashCode()
        result = 31 * result + (tip?.hashCode() ?: 0)
        result = 31 * result + (roomInfo?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // contentToString prints the trade change elements rather than the array's identity.
        return "MessageModel(messageId=$messageId, content=$content, senderId=$senderId, messageType=$messageType, url=$url, mediaUrl=$mediaUrl, linkTitle=$linkTitle, caption=$caption, iconName=$iconName, expired=$expired, whisperRoomName=$whisperRoomName, tradeChanges=${tradeChanges.contentToString()}, tip=$tip, roomInfo=$roomInfo)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageId)
        dest.writeString(content)
        dest.writeString(senderId)
        dest.writeString(messageType.name)
        dest.writeString(url)
        dest.writeString(mediaUrl)
        dest.writeString(linkTitle)
        dest.writeString(caption)
        dest.writeString(iconName)
        // expired is written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (expired) 1 else 0)
        dest.writeString(whisperRoomName)
        // The size goes first so that CREATOR knows how many trade changes to read.
        dest.writeInt(tradeChanges.size)
        tradeChanges.forEach {
            it.writeToParcel(dest, flags)
        }
        if (tip == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            tip.writeToParcel(dest, flags)
        }
        if (roomInfo == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            roomInfo.writeToParcel(dest, flags)
        }
    }
}
