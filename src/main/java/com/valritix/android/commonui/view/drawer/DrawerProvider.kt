/*
 * Operations a host exposes for opening, closing, locking and restoring its drawers, with the
 * drawer to open chosen by DrawerType.
 */
package com.valritix.android.commonui.view.drawer

interface DrawerProvider {
    fun openDrawer(drawerType: DrawerType)
    fun navigateFromDrawer(reopenDrawerOnBack: Boolean = true)
    fun closeDrawers()
    fun closeEndDrawer(animate: Boolean = true)
    fun openEndDrawer(vararg args: Any?)
    fun unlockDrawers()
    fun lockAndCloseDrawers()
    fun restoreDrawerIfNeeded()
}
