/*
 * Keeps a comment as flat primitive fields so it can be passed as an Android Parcelable, and
 * rebuilds the wrapped Comment type through toComment. toggleLike returns a changed copy instead
 * of mutating this one.
 */
package com.valritix.android.jmodel.feed.model

import android.os.Parcel
import android.os.Parcelable
import com.hr.models.Comment
import com.hr.models.CommentId
import com.hr.models.LikedByMe
import com.hr.models.LikesCount
import com.hr.models.MessageContent
import com.hr.models.Timestamp
import com.hr.models.UserId
import com.hr.models.Username

data class CommentModel(
        val commentId: String,
        val content: String,
        val authorId: String,
        val authorName: String,
        val liked: Boolean,
        val numLikes: Int,
        val timestamp: Long
) : Parcelable {

    /**
     * Flips liked and moves the count based on the old liked value: liked=false, numLikes=3 gives
     * liked=true, numLikes=4, and toggling again gives back 3.
     */
    fun toggleLike() = copy(liked = !liked, numLikes = if (!liked) numLikes + 1 else numLikes - 1)

    fun toComment() = Comment(
            CommentId(commentId),
            MessageContent(content),
            UserId(authorId),
            Username(authorName),
            LikedByMe(liked),
            LikesCount(numLikes),
            Timestamp(timestamp)
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(commentId)
        out.writeString(content)
        out.writeString(authorId)
        out.writeString(authorName)
        // liked is sent as the int 1 or 0, and createFromParcel reads any nonzero int back as
        // true.
        out.writeInt(if (liked) 1 else 0)
        out.writeInt(numLikes)
        out.writeLong(timestamp)
    }

    class Creator : Parcelable.Creator<CommentModel> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. Reordering only one
         * side would put every later value into the wrong field.
         */
        override fun createFromParcel(parcel: Parcel) = CommentModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<CommentModel>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CommentModel> = Creator()

        val EMPTY = CommentModel("", "", "", "", false, 0, 0L)

    }

}
