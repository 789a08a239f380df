/*
 * Assigns each design action a fixed integer code from 0 to 5.
 */
package com.valritix.android.jmodel.closet.model

/**
 * Codes are given explicitly, so reordering constants keeps each code.
 */
enum class DesignActionType(val type: Int) {
    DesignActionType_ChangeState(0),
    DesignActionType_SetTeleportDestination(1),
    DesignActionType_SetSpeed(2),
    DesignActionType_SetCadence(3),
    DesignActionType_SetRebootDelay(4),
    DesignActionType_WriteText(5)
}
