/*
 * Lists crew actions, each with a fixed integer code from 0 through 4.
 */
package com.valritix.android.jmodel.crew.model

enum class CrewPermission(val permission: Int) {
    CrewPermission_EditInfo(0),
    CrewPermission_Promote(1),
    CrewPermission_Kick(2),
    CrewPermission_Disband(3),
    CrewPermission_CreateRoom(4);
}
