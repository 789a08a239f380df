/*
 * Wraps runtime permission checks behind a callback. requestPermission answers at once when the
 * permission is held or a rationale is due. Otherwise it stores the callback and launches the
 * system prompt through the launcher that onCreate registers, and the prompt's result goes to that
 * stored callback. If onCreate has not run, the launcher is null, so the request does nothing and
 * the callback is never called.
 */
package com.pz.life.android

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

@Suppress("unused")
internal object PermissionsPlugin : UnityPlugin() {

    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    private var callback: ((Boolean) -> Unit)? = null

    private fun onPermissionResult(granted: Boolean) {
        callback?.invoke(granted)
    }

    private fun shouldShowPermissionRationale(permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("unused")
    fun onCreate() {
        requestPermissionLauncher =
            activity.registerForActivityResult(ActivityResultContracts.RequestPermission())
            { granted: Boolean ->
                onPermissionResult(granted)
            }
    }

    fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        when {
            isGranted(permission) -> callback.invoke(true)
            // When a rationale should be shown, the caller gets false and no system prompt
            // appears.
            shouldShowPermissionRationale(permission) -> callback.invoke(false)
            else -> {
                // Only one pending callback is held, so a second request made before the result
                // arrives replaces the first one's callback.
                PermissionsPlugin.callback = callback
                requestPermissionLauncher?.launch(permission)
            }
        }
    }
}
