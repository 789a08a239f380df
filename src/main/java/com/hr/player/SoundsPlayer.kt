/*
 * Decides which background music player runs and plays one-off sound effects, holding its
 * decisions in an MVI state. Changes to the room, sound settings, app state and focused content
 * arrive through flows collected in init, and public calls also become inputs. handleInput maps
 * each input to a flow that builds a copied State, drives the players through
 * invalidateBackgroundMusic and then emits that State. Because the players are driven before the
 * emit, they already follow the new State when observers receive it.
 */
package com.hr.player

import com.hr.AppStateViewModel
import com.hr.AppStateViewModel.AppState
import com.hr.feed.FocusedContentViewModel
import com.hr.log.DebugLogger
import com.hr.models.BackgroundMusic
import com.hr.models.Content
import com.hr.models.HighriseBackgroundMusic
import com.hr.models.RadioBackgroundMusic
import com.hr.models.Room
import com.hr.models.player.BackgroundMusicSound
import com.hr.models.player.Sound
import com.hr.models.player.SoundEffect
import com.hr.player.SoundsPlayer.Input.*
import com.hr.room.CurrentRoomSource
import com.hr.settings.sound.SoundSettingsViewModel
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class SoundsPlayer(
    private val radioBackgroundMusicPlayer: Player,
    private val highriseBackgroundMusicPlayer: HighriseBackgroundMusicPlayer,
    private val soundEffectsPlayer: SoundEffectsPlayer,
    private val soundSettingsViewModel: SoundSettingsViewModel,
    private val currentRoomSource: CurrentRoomSource,
    private val appStateViewModel: AppStateViewModel,
    private val focusedContentViewModel: FocusedContentViewModel,
    private val logger: DebugLogger,
): Mvi<SoundsPlayer.Input, SoundsPlayer.State>(State()) {
    /**
     * Holds every condition that decides background music, plus the id of the last sound effect
     * started so that it can be stopped later.
     */
    data class State(

        val backgroundMusic: BackgroundMusic? = null,

        val lastSoundEffectId: Int? = null,

        val isMuted: Boolean = false,

        val isBackgroundMusicEnabledByApp: Boolean = true,

        val isBackgroundMusicEnabledByUser: Boolean? = null,

        val appState: AppState = AppState.None,
        val focusedContent: Content? = null
    ) {
        /**
         * All five conditions must hold. isBackgroundMusicEnabledByUser starts as null, so no
         * music plays until the settings flow has emitted true. For example, focused content whose
         * playsSound is true forces this to false, even in the foreground with music set.
         */
        val canPlayBackgroundMusic: Boolean
            get() = backgroundMusic != null
                    && isBackgroundMusicEnabledByApp
                    && isBackgroundMusicEnabledByUser == true
                    && appState.isInForeground
                    && focusedContent?.playsSound != true
    }

    sealed class Input {
        data class PlaySound(val sound: Sound) : Input()
        data class SetBackgroundMusicEnabledByApp(val enabled: Boolean): Input()
        data class SetBackgroundMusicEnabledByUser(val enabled: Boolean): Input()
        data class SetAppState(val appState: AppState): Input()
        data class SetFocusedContent(val focusedContent: Content?): Input()
        object StopBackgroundMusic : Input()
        object StopLastSoundEffect : Input()
        object Mute : Input()
        object Unmute : Input()
    }

    init {
        launch {
            currentRoomSource
                .currentRoom
                .collect { room: Room? ->
                    if (room != null) {
                        // PlaySound is sent before Unmute, so the new room's music is set in state
                        // before the mute flag is cleared.
                        input(PlaySound(BackgroundMusicSound(room.music)))
                        input(Unmute)
                    } else {
                        // Clearing backgroundMusic makes canPlayBackgroundMusic false, so
                        // invalidation stops both players.
                        input(StopBackgroundMusic)
                    }
                }
        }
        launch {
            soundSettingsViewModel
                .states
                .collect {
                    input(SetBackgroundMusicEnabledByUser(it.backgroundMusicEnabled))
                }
        }
        launch {
            appStateViewModel
                .states
                .collect {
                    input(SetAppState(it))
                }
        }
        launch {
            focusedContentViewModel
                .states
                .collect {
                    input(SetFocusedContent(it.content))
                }
        }
    }

    fun play(sound: Sound) = input(PlaySound(sound))
    fun stop() = input(StopBackgroundMusic)
    fun setBackgroundMusicEnabled(enabled: Boolean) = input(SetBackgroundMusicEnabledByApp(enabled))
    fun mute() = input(Mute)
    fun unMute() = input(Unmute)

    /**
     * Reads the state at call time; a queued Mute or Unmute is not reflected until it has been
     * handled.
     */
    val isMuted: Boolean get() = state.isMuted

    /**
     * Every branch except PlaySound and StopLastSoundEffect passes its copied state through
     * invalidation, so the players are checked again after any change to a condition.
     */
    override fun handleInput(input: Input): Flow<State> {
        return when(input) {
            is PlaySound -> doPlaySound(input.sound)
            is SetBackgroundMusicEnabledByApp -> flowOfAndInvalidateBackgroundMusic(
                state.copy(isBackgroundMusicEnabledByApp = input.enabled)
            )
            is SetBackgroundMusicEnabledByUser -> flowOfAndInvalidateBackgroundMusic(
                state.copy(isBackgroundMusicEnabledByUser = input.enabled)
            )
            is SetAppState -> flowOfAndInvalidateBackgroundMusic(
                state.copy(appState = input.appState)
            )
            is SetFocusedContent -> flowOfAndInvalidateBackgroundMusic(
                state.copy(focusedContent = input.focusedContent)
            )
            StopBackgroundMusic -> flowOfAndInvalidateBackgroundMusic(
                state.copy(backgroundMusic = null)
            )
            StopLastSoundEffect -> doStopLastSoundEffect()
            Mute -> flowOfAndInvalidateBackgroundMusic(
                state.copy(isMuted = true)
            )
            Unmute -> flowOfAndInvalidateBackgroundMusic(
                state.copy(isMuted = false)
            )
        }
    }

    private fun doPlaySound(sound: Sound): Flow<State> {
        return flow {
            // A sound that is neither BackgroundMusicSound nor SoundEffect produces an empty flow,
            // and state stays as it was.
            if (sound is BackgroundMusicSound) {
                val newState = state.copy(backgroundMusic = sound.backgroundMusic)
                invalidateBackgroundMusic(newState)
                emit(newState)
            } else if (sound is SoundEffect) {
                // Only the most recent effect id is kept, and each new effect replaces it, so
                // StopLastSoundEffect can stop only that one.
                val id = soundEffectsPlayer.play(sound)
                emit(state.copy(lastSoundEffectId = id))
            }
        }
    }

    /**
     * The parameter shadows the state property, so invalidation and emit use the new copy, not the
     * current state.
     */
    private fun flowOfAndInvalidateBackgroundMusic(state: State): Flow<State> {
        return flow {
            invalidateBackgroundMusic(state)
            emit(state)
        }
    }

    private suspend fun invalidateBackgroundMusic(state: State) {
        val backgroundMusic = state.backgroundMusic
        val canPlayBackgroundMusic = state.canPlayBackgroundMusic
        // Highrise music plays only when unmuted, and a muted state falls through to the else
        // branch, which stops it. Radio music keeps streaming with its mute flag set: with radio
        // music and isMuted true, the second branch calls mute(true) and play.
        if (backgroundMusic is HighriseBackgroundMusic && canPlayBackgroundMusic && !state.isMuted) {
            // The radio player is released before the highrise player starts, so the two players
            // never play together.
            radioBackgroundMusicPlayer.release()
            highriseBackgroundMusicPlayer.play()
        } else if (backgroundMusic is RadioBackgroundMusic && canPlayBackgroundMusic) {
            radioBackgroundMusicPlayer.mute(state.isMuted)
            radioBackgroundMusicPlayer.play(backgroundMusic.shoutcastMediaSource)
            highriseBackgroundMusicPlayer.stop()
        } else {
            radioBackgroundMusicPlayer.release()
            highriseBackgroundMusicPlayer.stop()
        }
    }

    private fun doStopLastSoundEffect(): Flow<State> {
        return flow {
            // With no stored id nothing is stopped, but the state still emits with
            // lastSoundEffectId cleared.
            state.lastSoundEffectId?.let {
                soundEffectsPlayer.stop(it)
            }

            emit(state.copy(lastSoundEffectId = null))
        }
    }

    /**
     * Closes the store first, then releases the radio player.
     */
    override fun close() {
        super.close()
        radioBackgroundMusicPlayer.release()
    }
}
