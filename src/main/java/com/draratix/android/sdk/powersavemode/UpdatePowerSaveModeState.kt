/*
 * Refreshes the listener's stored power-save flag from PowerManager and notifies no WebView.
 */
package com.draratix.android.sdk.powersavemode

import com.draratix.android.sdk.utility.DraraTixLog

internal class UpdatePowerSaveModeState(
    private val listener: DefaultPowerSaveModeListener,
) {
    suspend fun update() {
        val isPowerSaveMode = listener.powerManager.isPowerSaveMode
        DraraTixLog.d("isPowerSaveMode set to $isPowerSaveMode")
        listener.powerSaveMode = isPowerSaveMode
    }
}
