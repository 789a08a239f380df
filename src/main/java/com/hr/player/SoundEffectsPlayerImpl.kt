/*
 * Forwards both calls unchanged to `CoreBridge`. The id returned by `playSFX` is the one `stopSFX`
 * expects.
 */
package com.hr.player

import com.valritix.android.bridge.CoreBridge
import com.hr.models.player.SoundEffect

class SoundEffectsPlayerImpl(private val coreBridge: CoreBridge) : SoundEffectsPlayer {
    override suspend fun play(effect: SoundEffect): Int {
        return coreBridge.playSFX(effect)
    }

    override suspend fun stop(soundEffectId: Int) {
        coreBridge.stopSFX(soundEffectId)
    }
}
