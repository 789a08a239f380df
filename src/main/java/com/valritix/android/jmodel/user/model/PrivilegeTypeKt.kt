/*
 * Maps each Privilege value to the PrivilegeType with the matching prefixed name, the inverse of
 * PrivilegeType.toPrivilege. Java callers reach it as a static method of PrivilegeTypeKt.
 */
@file:JvmName("PrivilegeTypeKt")

package com.valritix.android.jmodel.user.model

import com.hr.models.Privilege

fun Privilege.toBridge(): PrivilegeType {
    // The when has no else branch, so a new Privilege value fails compilation until it gets a
    // mapping.
    return when (this) {
        Privilege.Banned -> PrivilegeType.Privilege_Banned
        Privilege.NotRegistered -> PrivilegeType.Privilege_NotRegistered
        Privilege.Normal -> PrivilegeType.Privilege_Normal
        Privilege.Verified -> PrivilegeType.Privilege_Verified
        Privilege.Normal2 -> PrivilegeType.Privilege_Normal2
        Privilege.Moderator -> PrivilegeType.Privilege_Moderator
        Privilege.Moderator2 -> PrivilegeType.Privilege_Moderator2
        Privilege.Moderator3 -> PrivilegeType.Privilege_Moderator3
        Privilege.Admin -> PrivilegeType.Privilege_Admin
    }
}
