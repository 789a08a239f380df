/*
 * Provides the player objects through Shank providers. `player` and `soundEffectsPlayer` build a
 * new instance on every call. `soundsPlayer` builds one `SoundsPlayer` and returns that same
 * instance on later calls. It combines a new `VideoAudioPlayer` and a new `SoundEffectsPlayerImpl`
 * with objects taken from other modules.
 */
package com.hr.player

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.feed.FeedModule
import com.hr.AppModule
import com.hr.ui.settings.sound.SoundSettingsModule

import life.shank.NewProvider0
import life.shank.Shank
import life.shank.SingleProvider0
import life.shank.android.AppContextModule

object PlayerModule {
    /**
     * Each call makes a separate `VideoAudioPlayer` bound to the application context, so callers
     * never share ExoPlayer state.
     */
    val player: NewProvider0<VideoAudioPlayer> = object : NewProvider0<VideoAudioPlayer> {
        override fun invoke(): VideoAudioPlayer = VideoAudioPlayer(AppContextModule.appContext())
    }

    val soundEffectsPlayer: NewProvider0<SoundEffectsPlayerImpl> = object : NewProvider0<SoundEffectsPlayerImpl> {
        override fun invoke(): SoundEffectsPlayerImpl = SoundEffectsPlayerImpl(BridgeModule.coreBridge())
    }

    val soundsPlayer: SingleProvider0<SoundsPlayer> = object : SingleProvider0<SoundsPlayer> {
        // The single instance lives in Shank's cache, keyed by this provider's hash code
        @Synchronized
        override fun invoke(): SoundsPlayer {
            val hashCode = hashCode()
            val cached = Shank.internalSingletonInstanceCache[hashCode]
            if (cached != null) return cached as SoundsPlayer
            // This runs only on the first call. Its `player()` and `soundEffectsPlayer()` calls
            // create the new instances that the cached `SoundsPlayer` then owns.
            val instance = SoundsPlayer(
                player(),
                BridgeModule.defaultRoomMusicPlayer(),
                soundEffectsPlayer(),
                SoundSettingsModule.soundSettingsViewModel(),
                BridgeModule.currentRoomSource(),
                AppModule.appStateViewModel(),
                FeedModule.focusedContentViewModel(),
                AppModule.logger()
            )
            // Storing the instance before returning is what makes every later call take the cached
            // branch above.
            Shank.internalSingletonInstanceCache[hashCode] = instance
            return instance
        }
    }
}
