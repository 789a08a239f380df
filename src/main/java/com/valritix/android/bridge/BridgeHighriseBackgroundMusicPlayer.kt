/*
 * Forwards background music play and stop requests to CoreBridge, keeping a local playing flag so
 * repeated play calls are ignored.
 */
package com.valritix.android.bridge

import com.hr.player.HighriseBackgroundMusicPlayer

class BridgeHighriseBackgroundMusicPlayer(private val coreBridge: CoreBridge): HighriseBackgroundMusicPlayer {

    private var isPlaying = false

    override suspend fun play() {
        if (!isPlaying){
            coreBridge.playBGM()
            isPlaying = true
        }
    }

    /**
     * Stop always forwards, even when the flag is already false.
     */
    override suspend fun stop() {
        coreBridge.stopBGM()
        isPlaying = false
    }
}
