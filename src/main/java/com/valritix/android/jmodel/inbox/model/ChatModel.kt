/*
 * Chat message model passed between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the CREATOR companion rebuilds a ChatModel by reading them back in
 * exactly that order, handing the author and optional tip to their own parcel code.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.user.model.UserModel

data class ChatModel(
    val author: UserModel,
    val isSystem: Boolean,
    val content: String,
    val timestamp: Long,
    val fbsColor: Int,
    val whisperTargetName: String,
    val isFromLocalUser: Boolean,
    val tipAmount: CurrencyModel?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        author.writeToParcel(out, flags)
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        writeInt(if (isSystem) 1 else 0)
        writeString(content)
        writeLong(timestamp)
        writeInt(fbsColor)
        writeString(whisperTargetName)
        writeInt(if (isFromLocalUser) 1 else 0)
        // An int flag comes before the optional tip so the reader knows whether a CurrencyModel
        // follows.
        if (tipAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            tipAmount.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ChatModel> {
        override fun createFromParcel(parcel: Parcel): ChatModel =
            ChatModel(
                UserModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) CurrencyModel.CREATOR.createFromParcel(parcel) else null
            )

        override fun newArray(size: Int): Array<ChatModel?> = arrayOfNulls(size)
    }
}
