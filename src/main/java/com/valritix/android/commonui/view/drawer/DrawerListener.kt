/*
 * Callbacks that a drawer's content view receives once its drawer has fully opened or closed.
 */
package com.valritix.android.commonui.view.drawer

interface DrawerListener {
    fun drawerOpened()
    fun drawerClosed()
}
