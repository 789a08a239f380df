/*
 * Contract for objects that register and unregister permission-result listeners.
 */
package com.valritix.android.permission

interface PermissionActivity {

    fun addListener(listener: PermissionListener)

    fun removeListener(listener: PermissionListener)
}
