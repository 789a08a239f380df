/*
 * Extension functions that turn room data into Android resource ids for the UI. A layout name
 * string maps to a preview drawable and a display-name string. An access policy or spectating
 * option maps to its label string. Each is a pure lookup through a when expression.
 */
package com.valritix.android.featureroom.extensions

import androidx.annotation.StringRes
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.hr.models.room.RoomSpectatingOption
import org.cocos2dx.lib.R

/**
 * Unrecognised names fall back to the 10x10 preview, and "user-8x8" uses that same drawable.
 * "user-30x30" reuses the 20x20 preview, so it has no preview of its own.
 */
fun RoomProfileModel.Companion.getPreviewImageFromLayout(layoutName: String): Int {
    return when (layoutName) {
        "user-8x8" -> R.drawable.create_room_preview_10x10
        "user-10x10" -> R.drawable.create_room_preview_10x10
        "user-20x20" -> R.drawable.create_room_preview_20x20
        "user-16x18-jagged" -> R.drawable.create_room_preview_gameroom
        "user-15x15" -> R.drawable.create_room_preview_15x15
        "user-18x30" -> R.drawable.create_room_preview_18x30
        "user-30x30" -> R.drawable.create_room_preview_20x20
        "user-18x18-cross" -> R.drawable.create_room_preview_18x18cross
        "user-18x16-zigzag" -> R.drawable.create_room_preview_18x16zigzag
        else -> R.drawable.create_room_preview_10x10
    }
}

/**
 * Unlike the preview lookup, an unrecognised name here gets a dedicated unknown label rather than
 * a real layout's name. Each of the nine listed names has its own string.
 */
fun RoomProfileModel.Companion.getLayoutDisplayName(layoutName: String): Int {
    return when (layoutName) {
        "user-8x8" -> R.string.room_layout_8x8
        "user-10x10" -> R.string.room_layout_10x10
        "user-20x20" -> R.string.room_layout_20x20
        "user-16x18-jagged" -> R.string.room_layout_16x18_jagged
        "user-15x15" -> R.string.room_layout_15x15
        "user-18x30" -> R.string.room_layout_18x30
        "user-30x30" -> R.string.room_layout_30x30
        "user-18x18-cross" -> R.string.room_layout_18x18_cross
        "user-18x16-zigzag" -> R.string.room_layout_18x16_zigzag
        else -> R.string.room_layout_unknown
    }
}

/**
 * Any policy not listed here, including one added to AccessPolicy later, shows the not-available
 * label instead of failing.
 */
fun AccessPolicy.stringFromAccessPolicy(): Int {
    return when (this) {
        AccessPolicy.AccessPolicy_Everyone -> R.string.everyone
        AccessPolicy.AccessPolicy_VipOnly -> R.string.only_vips
        AccessPolicy.AccessPolicy_CrewOnly -> R.string.only_my_crew
        AccessPolicy.AccessPolicy_MyTeleportsOnly -> R.string.only_my_teleports
        AccessPolicy.AccessPolicy_CrewTeleportsOnly -> R.string.only_crew_teleports
        AccessPolicy.AccessPolicy_OnlyMe -> R.string.only_me
        AccessPolicy.AccessPolicy_ModsAndDesignersOnly -> R.string.only_room_mods_and_designers
        AccessPolicy.AccessPolicy_MandatoryOutfit -> R.string.mandatory_outfit
        AccessPolicy.AccessPolicy_InviteOnly -> R.string.only_by_invitation
        else -> R.string.not_available
    }
}

/**
 * The when has no else branch, so as an expression it must cover every RoomSpectatingOption case,
 * and adding a case means adding a branch. Its yes/no strings come from another library's R class.
 */
@StringRes
fun RoomSpectatingOption.displayStringRes() =
    when (this) {
        RoomSpectatingOption.Yes -> com.tapjoy.sdk.R.string.yes
        RoomSpectatingOption.No -> com.tapjoy.sdk.R.string.no
    }
