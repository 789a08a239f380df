/*
 * Maps each Badge to its UserBadge counterpart, the inverse of UserBadge.toUserBadge. Branch order
 * does not matter here.
 */
@file:JvmName("UserBadgeKt")

package com.valritix.android.jmodel.user.model

import com.hr.models.Badge

fun Badge.toBridge(): UserBadge {
    return when (this) {
        Badge.CCC -> UserBadge.UserBadge_CCC
        Badge.None -> UserBadge.UserBadge_NONE
        Badge.Moderator -> UserBadge.UserBadge_Moderator
        Badge.NPC -> UserBadge.UserBadge_NPC
        Badge.StaffArtist -> UserBadge.UserBadge_StaffArtist
        Badge.StaffDeveloper -> UserBadge.UserBadge_StaffDeveloper
        Badge.StaffCommunityManager -> UserBadge.UserBadge_StaffCommunityManager
    }
}
