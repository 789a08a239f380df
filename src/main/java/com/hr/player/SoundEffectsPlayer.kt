/*
 * Plays a sound effect, returning an id that `stop` accepts later.
 */
package com.hr.player

import com.hr.models.player.SoundEffect

interface SoundEffectsPlayer {
    suspend fun play(effect: SoundEffect): Int
    suspend fun stop(soundEffectId: Int)
}
