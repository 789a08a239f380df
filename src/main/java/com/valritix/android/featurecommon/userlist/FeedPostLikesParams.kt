/*
 * Holds the post, comment and last-user ids for a likes list so they can travel in a Parcel, and
 * any of them may be null.
 */
package com.valritix.android.featurecommon.userlist

import android.os.Parcel
import android.os.Parcelable

data class FeedPostLikesParams(
    val postId: String?,
    val commentId: String?,
    val lastUserId: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The write order here must match the read order in createFromParcel (post, comment, last
     * user); swapping either side would mix the ids up.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(postId)
        writeString(commentId)
        writeString(lastUserId)
    }


    companion object CREATOR : Parcelable.Creator<FeedPostLikesParams> {
        override fun createFromParcel(parcel: Parcel): FeedPostLikesParams = parcel.run {
            FeedPostLikesParams(
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<FeedPostLikesParams?> = arrayOfNulls(size)
    }
}
