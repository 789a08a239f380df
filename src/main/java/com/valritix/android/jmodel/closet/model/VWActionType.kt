/*
 * Lists the action types, each paired with an integer type code running from 0 for RollDice to 9
 * for SpinWheel.
 */
package com.valritix.android.jmodel.closet.model

enum class VWActionType(val type: Int) {
    VWActionType_RollDice(0),
    VWActionType_UseTeleport(1),
    VWActionType_UseHeldItem(2),
    VWActionType_ClaimContents(3),
    VWActionType_ChangeAppearance(4),
    VWActionType_OpenDirectory(5),
    VWActionType_OpenCloset(6),
    VWActionType_OpenProfile(7),
    VWActionType_OpenCrew(8),
    VWActionType_SpinWheel(9),
}
