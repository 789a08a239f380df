package com.hr.player

/**
 * Plays Highrise background music.
 */
interface HighriseBackgroundMusicPlayer {
    /**
     * Both calls suspend, so they must be called from a coroutine.
     */
    suspend fun play()
    suspend fun stop()
}
