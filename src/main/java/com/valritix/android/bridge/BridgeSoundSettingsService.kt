/*
 * Maps the sound settings service's enabled flags onto LocalUserBridge's muted flags. Each value
 * is inverted on read and write, so enabling music stores muted as false.
 */
package com.valritix.android.bridge

import com.hr.settings.sound.SoundSettingsService

class BridgeSoundSettingsService(private val localUserBridge: LocalUserBridge): SoundSettingsService {

    override suspend fun isBackgroundMusicEnabled(): Boolean {
        return !localUserBridge.isMusicMuted()
    }

    override suspend fun setBackgroundMusicEnabled(enabled: Boolean) {
        localUserBridge.setMusicMuted(!enabled)
    }

    override suspend fun isSfxEnabled(): Boolean {
        return !localUserBridge.isSfxMuted()
    }

    override suspend fun setSfxEnabled(enabled: Boolean) {
        localUserBridge.setSfxMuted(!enabled)
    }

}
