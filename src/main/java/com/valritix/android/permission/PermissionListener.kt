/*
 * Callback receiving a permission request's code, requested permissions and grant results.
 */
package com.valritix.android.permission

interface PermissionListener {

    fun onRequestPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
