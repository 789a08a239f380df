/*
 * Holds background music and sound effect toggles as Mvi state backed by SoundSettingsService.
 * Each setter wraps its value in an Input, which handleInput writes to the service before emitting
 * a State copy with that flag changed. Creation loads both stored values through the setters.
 */
package com.hr.settings.sound

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class SoundSettingsViewModel(
  private val soundSettingsService: SoundSettingsService,
) : Mvi<SoundSettingsViewModel.Input, SoundSettingsViewModel.State>(
  State()
) {

  /**
   * Loaded values pass through the setters, so each one is written back to the service.
   */
  init {
    launch {
      val currentStateState = soundSettingsService.isBackgroundMusicEnabled()
      setBackgroundMusicEnabled(currentStateState)

      val sfxEnabledState = soundSettingsService.isSfxEnabled()
      setSfxEnabled(sfxEnabledState)
    }
  }

  fun setBackgroundMusicEnabled(enabled: Boolean) = input(Input.SetBackgroundMusicEnabled(enabled))

  fun setSfxEnabled(enabled: Boolean) = input(Input.SetSfxEnabled(enabled))

  override fun handleInput(input: Input): Flow<State> = when (input) {
    is Input.SetBackgroundMusicEnabled -> flow {
      soundSettingsService.setBackgroundMusicEnabled(input.enabled)
      // Emitted only after the service write returns.
      emit(
        state.copy(
          backgroundMusicEnabled = input.enabled
        )
      )
    }

    is Input.SetSfxEnabled -> flow {
      soundSettingsService.setSfxEnabled(input.enabled)
      emit(
        state.copy(
          sfxEnabled = input.enabled
        )
      )
    }
  }

  sealed class Input {
    data class SetBackgroundMusicEnabled(val enabled: Boolean) : Input()

    data class SetSfxEnabled(val enabled: Boolean) : Input()
  }

  /**
   * Both flags stay false until the initial load's inputs are handled.
   */
  data class State(
    val backgroundMusicEnabled: Boolean = false,
    val sfxEnabled: Boolean = false,
  )
}
