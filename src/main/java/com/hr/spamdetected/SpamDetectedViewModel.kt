/*
 * Runs a per-second countdown: Init emits the starting count, then a launched coroutine sends Tick
 * inputs back through input(), and each Tick becomes a CountingDown state.
 */
package com.hr.spamdetected

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class SpamDetectedViewModel : Mvi<SpamDetectedViewModel.Input, SpamDetectedViewModel.State>(State.Idle) {

  sealed class Input {
    data class Init(val seconds: Int) : Input()
    data class Tick(val remainingSeconds: Int) : Input()
  }

  sealed class State {
    object Idle : State()
    data class CountingDown(val remainingSeconds: Int) : State()
  }

  fun init(seconds: Int) = input(Input.Init(seconds))

  override fun handleInput(input: Input): Flow<State> {
    return when (input) {
      is Input.Init -> doInit(input.seconds)
      is Input.Tick -> flowOf(State.CountingDown(input.remainingSeconds))
    }
  }

  private fun doInit(seconds: Int): Flow<State> = flow {
    emit(State.CountingDown(seconds))
    // Launching does not suspend, so this flow completes after the first state, and the ticks
    // arrive later as separate inputs.
    launchTimer(seconds)
  }

  private fun launchTimer(seconds: Int) {
    launch {
      var remainingSeconds = seconds
      // Runs seconds times, so seconds = 3 sends Ticks 2, 1, 0 about a second apart; zero or
      // negative sends none.
      repeat(seconds) {
        delay(1000)
        remainingSeconds--
        input(Input.Tick(remainingSeconds))
      }
    }
  }

  data class ShowSpamDetectedPopup(
      val seconds: Int
  )

  companion object {

  }

}
