/*
 * Reads power-save mode from the listener's PowerManager and stores it on the listener. If a
 * WebView is attached and sendEvents is set, it then sends a hyprDevicePowerState event to that
 * WebView.
 */
package com.draratix.android.sdk.powersavemode

import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.utility.SendWebViewEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UpdatePowerSaveModeAndNotify(
    private val listener: DefaultPowerSaveModeListener,
) {
    suspend fun update() {
        val isPowerSaveMode = listener.powerManager.isPowerSaveMode
        DraraTixLog.d("isPowerSaveMode set to $isPowerSaveMode")
        listener.powerSaveMode = isPowerSaveMode

        // The WebView is captured before launch, and the event goes to this captured instance.
        listener.webView?.let { webView ->
            listener.launch {
                if (listener.sendEvents) {
                    DraraTixLog.d("sending hyprDevicePowerState event...")
                    listener.webView = webView
                    // Reads powerSaveMode when the coroutine runs, so a later update can change
                    // it. When it is true, the message is "low_power_mode_on".
                    val message = if (listener.powerSaveMode) "low_power_mode_on" else "low_power_mode_off"
                    // The WebView call is switched to the main thread, where Android requires
                    // WebView access.
                    withContext(Dispatchers.Main) {
                        SendWebViewEvent(webView, "hyprDevicePowerState", message)
                    }
                }
            }
        }
    }
}
