/*
 * Declares suspending reads and writes for the background music and sound effects toggles.
 */
package com.hr.settings.sound

interface SoundSettingsService {
  suspend fun isBackgroundMusicEnabled(): Boolean

  suspend fun isSfxEnabled(): Boolean

  suspend fun setBackgroundMusicEnabled(enabled: Boolean)

  suspend fun setSfxEnabled(enabled: Boolean)
}
