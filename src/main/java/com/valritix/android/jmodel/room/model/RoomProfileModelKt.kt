/*
 * Converts a RoomProfile domain object to a RoomProfileModel, unwrapping value types to raw
 * strings and millis and turning the privilege list into an array of bridged models.
 */
@file:JvmName("RoomProfileModelKt")

package com.valritix.android.jmodel.room.model

import com.hr.models.RoomProfile

fun RoomProfile.toBridge(): RoomProfileModel {
    return RoomProfileModel(
            roomInfo.toBridge(),
            roomDescription.value,
            layoutName.value,
            createdAt.millis,
            roomPrivileges.map { it.toBridge() }.toTypedArray(),
            category,
            subcategory,
            allowSpectating,
            bannedUsersCount,
            canEdit,
            canDelete
    )
}
