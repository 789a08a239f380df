package com.hr.player

import com.hr.models.player.MediaSource
import com.hr.models.player.Volume
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Aims to simplify the handling of the player state:
 * - keeps the current MediaSource and current state
 * - handles player state updates
 * - handles player volume level and muting
 *
 * Uses [Input.SetSource] to update the media source, which resets the playback state to not initialized.
 * Setting the same non-null source again changes nothing.
 *
 * Uses [Input.Play], [Input.Stop] and [Input.Release] to set the wanted playback state.
 *
 * Uses [Input.SetNotInitialized], [Input.SetPreparing], [Input.SetPlaying], [Input.SetStopped]
 * and [Input.SetFailed] to show the real state of the player.
 *
 * Uses [Input.SetVolume] to set the player volume.
 *
 * Uses [Input.Mute] to set the player into a mute state.
 *
 * You can set the next source without doing Release at first
 */
abstract class Player : Mvi<Player.Input, Player.State>(Player.State()) {

    /**
     * Every state emitted by the Mvi is passed to the subclass, which drives the real player from
     * it.
     */
    init {
        launch {
            states.collect {
                onStateChanged(it)
            }
        }
    }

    fun setMediaSource(source: MediaSource?) = input(Input.SetSource(source))

    fun play() = input(Input.Play)
    /**
     * The source is set before Play, so a new source resets playbackState to NotInitialized while
     * wantedPlaybackState stays Playing.
     */
    fun play(mediaSource: MediaSource) {
        setMediaSource(mediaSource)
        play()
    }
    fun release() = input(Input.Release)
    fun fail(error: Throwable) = input(Input.SetFailed(error))
    fun mute(doMute: Boolean) = input(Input.Mute(doMute))

    protected fun setNotInitialized() = input(Input.SetNotInitialized)
    protected fun setPreparing() = input(Input.SetPreparing)
    protected fun setPlaying() = input(Input.SetPlaying)
    protected fun setStopped() = input(Input.SetStopped)

    override fun handleInput(input: Input): Flow<State> =
        when (input) {
            is Input.SetSource -> doSetSource(input.mediaSource)
            // Play, Stop and Release change only the wanted state. The actual playbackState
            // changes only through the Set* inputs that subclasses send.
            Input.Play -> flowOf(state.copy(wantedPlaybackState = PlaybackState.Playing))
            Input.Stop -> flowOf(state.copy(wantedPlaybackState = PlaybackState.Stopped))
            Input.Release -> flowOf(state.copy(wantedPlaybackState = PlaybackState.NotInitialized))
            // The Set* inputs record what the real player reports. They leave wantedPlaybackState
            // untouched, so both values can differ until the player catches up.
            Input.SetNotInitialized -> flowOf(state.copy(playbackState = PlaybackState.NotInitialized))
            Input.SetPreparing -> flowOf(state.copy(playbackState = PlaybackState.Preparing))
            Input.SetPlaying -> flowOf(state.copy(playbackState = PlaybackState.Playing))
            Input.SetStopped -> flowOf(state.copy(playbackState = PlaybackState.Stopped))
            is Input.SetVolume -> flowOf(state.copy(volume = input.volume))
            is Input.SetFailed -> flowOf(state.copy(playbackState = PlaybackState.Failed(input.error)))
            is Input.Mute -> flowOf(state.copy(isMuted = input.doMute))
        }

    /**
     * The flow emits nothing when the source is unchanged, so the state stays the same and no
     * reset happens.
     */
    private fun doSetSource(source: MediaSource?) = flow {
        // A null source always resets to NotInitialized, even when it is already null. A repeated
        // non-null source is ignored.
        if (state.mediaSource != source || source == null) {
            emit(
                state.copy(
                    mediaSource = source,
                    playbackState = PlaybackState.NotInitialized
                )
            )
        }
    }

    protected abstract fun onStateChanged(state: State)

    sealed class Input {
        data class SetSource(val mediaSource: MediaSource?) : Input()

        object Play : Input()
        object Stop : Input()
        object Release : Input()

        object SetPreparing : Input()
        object SetPlaying : Input()
        object SetStopped : Input()
        object SetNotInitialized : Input()
        data class SetFailed(val error: Throwable) : Input()

        data class Mute(val doMute: Boolean) : Input()
        class SetVolume protected constructor() : Input() {
            var volume: Volume = Volume(0f)
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SetVolume) return false
                return volume == other.volume
            }

            override fun hashCode(): Int = volume.hashCode()

            override fun toString(): String = "SetVolume(volume=$volume)"
        }
    }

    data class State(
        val mediaSource: MediaSource? = null,
        val playbackState: PlaybackState = PlaybackState.NotInitialized,
        val wantedPlaybackState: PlaybackState = PlaybackState.NotInitialized,
        val volume: Volume = Volume(0.5f),
        val isMuted: Boolean = false
    ) {
        /**
         * Failed is never a wanted state through these inputs, so a failed player always reads as
         * not in the correct state.
         */
        val inCorrectPlaybackState get() = wantedPlaybackState == playbackState
    }

    sealed class PlaybackState {
        object NotInitialized : PlaybackState()
        object Stopped : PlaybackState()
        object Playing : PlaybackState()
        object Preparing : PlaybackState()

        /**
         * The error is part of data class equality, so two failures with different errors count as
         * different states.
         */
        data class Failed(private val error: Throwable): PlaybackState()
    }
}
