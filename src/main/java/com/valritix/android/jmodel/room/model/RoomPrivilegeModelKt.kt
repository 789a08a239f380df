/*
 * Converts a RoomPrivilege domain object into a parcelable RoomPrivilegeModel, using the user's
 * own toBridge for the user.
 */
@file:JvmName("RoomPrivilegeModelKt")

package com.valritix.android.jmodel.room.model

import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.RoomPrivilege

fun RoomPrivilege.toBridge(): RoomPrivilegeModel {
    return RoomPrivilegeModel(user.toBridge(), isDesigner, isModerator, isOwner)
}
