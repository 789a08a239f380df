/*
 * Drives an ExoPlayer from `Player` state. `onStateChanged` compares the wanted playback state
 * with the current one. It then creates, prepares, starts, pauses or releases a lazily built
 * `SimpleExoPlayer`. ExoPlayer callbacks on `eventListener` report results back through
 * `setPlaying`, `setStopped` and `fail`. Because the ExoPlayer is created on demand and cleared by
 * `reset`, it may be null at any step.
 */
package com.hr.player

import android.content.Context

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.hr.models.player.MediaSource

class VideoAudioPlayer(private val context: Context) : Player() {
    private var exoPlayer: SimpleExoPlayer? = null
    private var playerView: PlayerView? = null

    override fun onStateChanged(state: State) {
        // Volume is applied on every state change, even when playback is already correct. Being
        // muted forces 0.
        exoPlayer?.volume = if (state.isMuted) 0.0f else state.volume.value
        if (state.inCorrectPlaybackState) return

        // A wanted state of `NotInitialized` releases the ExoPlayer entirely and reports that
        // state.
        if (state.wantedPlaybackState == PlaybackState.NotInitialized) {
            reset()
            setNotInitialized()
        } else if (state.wantedPlaybackState == PlaybackState.Playing) {
            prepareExoPlayerWithMediaSource(state)

            // `playWhenReady` is written only when it is not already true; readiness then triggers
            // `setPlaying` via the listener.
            if (exoPlayer?.playWhenReady != true) {
                exoPlayer?.playWhenReady = true
            }
        } else if (state.wantedPlaybackState == PlaybackState.Stopped) {
            // When stop is wanted before anything is loaded, the media is still prepared but stays
            // paused, because a new ExoPlayer starts with `playWhenReady` false.
            if (state.playbackState == PlaybackState.NotInitialized) {
                prepareExoPlayerWithMediaSource(state)
            } else if (state.playbackState == PlaybackState.Playing) {
                exoPlayer?.playWhenReady = false
            }
        }
    }

    /**
     * Creation must come first: initialization returns early when no ExoPlayer exists, for example
     * after the builder failed.
     */
    private fun prepareExoPlayerWithMediaSource(state: State) {
        makeSureExoPlayerExists(state.volume.value)
        makeSureExoPlayerIsInitialized(state.mediaSource, state.playbackState)
    }

    private val eventListener = object : com.google.android.exoplayer2.Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Only `READY` and `ENDED` change state. Buffering and idle leave the current state
            // (such as `Preparing`) untouched.
            when (playbackState) {
                com.google.android.exoplayer2.Player.STATE_READY -> if (playWhenReady) {
                    setPlaying()
                } else {
                    setStopped()
                }
                com.google.android.exoplayer2.Player.STATE_ENDED -> setStopped()
                else -> {

                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            fail(error)
        }
    }

    private fun makeSureExoPlayerExists(volume: Float) {
        if (exoPlayer != null) return
        try {
            // Looping with `REPEAT_MODE_ALL` means the media restarts instead of ending.
            exoPlayer = SimpleExoPlayer.Builder(context).build().apply {
                addListener(eventListener)
                repeatMode = com.google.android.exoplayer2.Player.REPEAT_MODE_ALL
                playWhenReady = false
                this.volume = volume
                playerView?.player = this
            }
        } catch (e: Exception) {
            // On failure `exoPlayer` stays null, so the next state change tries to build it again.
            fail(e)
        }
    }

    private fun makeSureExoPlayerIsInitialized(source: MediaSource?, state: PlaybackState) {
        val exoPlayer = exoPlayer ?: return
        // Preparing only from `NotInitialized` stops repeated play requests from reloading a
        // source that is already loaded.
        if (state !is PlaybackState.NotInitialized) return

        if (source != null) {
            setPreparing()
            exoPlayer.prepare(source.toExoPlayerMediaSource(context))
        } else {
            // With no source, the player is stopped and reset, and the state returns to
            // `NotInitialized`.
            exoPlayer.stop(true)
            setNotInitialized()
        }
    }

    private fun reset() {
        // The view is detached before release so it never holds a released player. The next
        // prepare builds a new one.
        playerView?.player = null
        exoPlayer?.release()
        exoPlayer = null
    }
}
