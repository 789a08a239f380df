/*
 * Serializable snapshot of a room's profile: description, layout, creation time, per-user
 * privileges, directory category, spectating and edit or delete flags; the subcategory may be
 * null.
 */
package com.hr.models

import java.io.Serializable

data class RoomProfile(
    val roomInfo: Room,
    val roomDescription: RoomDescription,
    val layoutName: LayoutName,
    val createdAt: Timestamp,
    val roomPrivileges: List<RoomPrivilege>,
    val category: RoomDirectoryCategory,
    val subcategory: RoomDirectorySubcategory?,
    val allowSpectating: Boolean,
    val bannedUsersCount: Long,
    val canEdit: Boolean,
    val canDelete: Boolean
) : Serializable
