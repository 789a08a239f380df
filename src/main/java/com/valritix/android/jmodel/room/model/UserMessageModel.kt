/*
 * A sender id and message text, made Parcelable through generated Parcelize code.
 */
package com.valritix.android.jmodel.room.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserMessageModel(val senderId: String, val message: String) : Parcelable
