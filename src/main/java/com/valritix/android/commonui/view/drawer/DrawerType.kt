/*
 * Closed set of drawer kinds that a DrawerProvider can be asked to open.
 */
package com.valritix.android.commonui.view.drawer

sealed class DrawerType {
    object Directory : DrawerType()
    object Quests : DrawerType()
    object RoomInfo : DrawerType()
}
