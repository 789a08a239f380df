/*
 * Provides one shared sound settings view model backed by the bridge module's sound settings
 * service.
 */
package com.hr.ui.settings.sound

import com.valritix.android.bridge.BridgeModule
import com.hr.settings.sound.SoundSettingsViewModel
import life.shank.singleton

object SoundSettingsModule {

    val soundSettingsViewModel = singleton {
        SoundSettingsViewModel(
            BridgeModule.soundSettingsService()
        )
    }
}
