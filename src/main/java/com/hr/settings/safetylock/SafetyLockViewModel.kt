/*
 * Runs the PIN safety lock settings as an MVI view model. Public methods wrap their arguments in
 * an Input, and handleInput maps each Input to a Flow of State. The create, disable, auth and
 * reset flows emit Loading, call SafetyLockService, and report the outcome in savingState.
 * confirmPinMatch only compares two strings locally. Building the object queues Initialize, so the
 * first state comes from the service.
 */
package com.hr.settings.safetylock

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SafetyLockViewModel(
    private val safetyLockService: SafetyLockService
) : Mvi<SafetyLockViewModel.Input, SafetyLockViewModel.State>(
    State()
) {

    init {
        // This runs during construction, so the flags are read from the service before any caller
        // sends input. checkForUpdate sends the same Input again later.
        input(Input.Initialize)
    }

    override fun handleInput(input: Input): Flow<State> {
        // The when is used as an expression over a sealed class, so a new Input subclass will not
        // compile until it gets a branch here.
        return when (input) {
            is Input.Initialize -> flowOf(
                State(
                    isPinEnabled = safetyLockService.isPinEnabled(),
                    showPinWarning = safetyLockService.shouldShowWarningMessage(),
                    timestamp = System.currentTimeMillis()
                )
            )
            is Input.CreatePin -> attemptToCreatePin(input.pin)
            is Input.EnterPin -> attemptToAuthPin(input.pin)
            is Input.DisablePin -> attemptToDisablePin(input.pin)
            is Input.CheckPinMatch -> confirmPinMatch(input.firstPin, input.secondPin)
            is Input.RequestPinReset -> attemptToResetPin()
        }
    }

    fun checkForUpdate() = input(Input.Initialize)

    fun checkForPinMatch(firstPin: String, secondPin: String) = input(
        Input.CheckPinMatch(
            firstPin,
            secondPin
        )
    )

    fun createPin(pin: String) = input(Input.CreatePin(pin))

    fun authPin(pin: String) = input(Input.EnterPin(pin))

    fun disablePin(pin: String) = input(Input.DisablePin(pin))

    fun onPinResetRequest() = input(Input.RequestPinReset)

    /**
     * The strings must match exactly, so "1234" and "1234 " give WrongPin. The result is shown and
     * then dropped back to Idle in the same flow.
     */
    private fun confirmPinMatch(firstPin: String, secondPin: String) = flow {
        if (firstPin != secondPin) {
            emit(state.copy(savingState = SafetyLockState.WrongPin))
        } else {
            emit(state.copy(savingState = SafetyLockState.ConfirmPin))
        }
        // need to update state to the idle
        emit(state.copy(savingState = SafetyLockState.Idle))
    }

    private fun attemptToCreatePin(pin: String) = flow {
        runCatching {
            // Loading is emitted inside runCatching here, so an exception thrown while emitting it
            // also ends in Failed, and enableSafetyLock is then never called. A false result from
            // the service ends in Failed too.
            emit(state.copy(savingState = SafetyLockState.Loading))
            safetyLockService.enableSafetyLock(pin)
        }
            .onSuccess {
                // Only a true result turns isPinEnabled on. Every other outcome keeps the earlier
                // value.
                if (it) {
                    emit(state.copy(isPinEnabled = true, savingState = SafetyLockState.Success))
                } else {
                    emit(state.copy(savingState = SafetyLockState.Failed))
                }
            }
            .onFailure {
                it.printStackTrace()
                emit(state.copy(savingState = SafetyLockState.Failed))
            }
    }

    private fun attemptToDisablePin(pin: String) = flow {
        // Unlike create, Loading is emitted outside runCatching here.
        emit(state.copy(savingState = SafetyLockState.Loading))
        runCatching { safetyLockService.disableSafetyLock(pin) }
            .onSuccess {
                if (it) {
                    emit(state.copy(isPinEnabled = false, savingState = SafetyLockState.Success))
                } else {
                    // A false result is read as a rejected PIN rather than an error, so
                    // isPinEnabled stays true. Only a thrown exception gives Failed.
                    emit(state.copy(savingState = SafetyLockState.WrongPin))
                }
            }
            .onFailure {
                it.printStackTrace()
                emit(state.copy(savingState = SafetyLockState.Failed))
            }
    }

    private fun attemptToAuthPin(pin: String) = flow {
        emit(state.copy(savingState = SafetyLockState.Loading))
        runCatching { safetyLockService.authPin(pin) }
            .onSuccess {
                if (it) {
                    // A successful check also sets isPinEnabled to true.
                    emit(state.copy(isPinEnabled = true, savingState = SafetyLockState.Success))
                } else {
                    emit(state.copy(savingState = SafetyLockState.WrongPin))
                }
            }
            .onFailure {
                // This branch gives Failed without printing the exception.
                emit(state.copy(savingState = SafetyLockState.Failed))
            }
    }

    private fun attemptToResetPin() = flow {
        emit(state.copy(savingState = SafetyLockState.Loading))
        runCatching { safetyLockService.resetPin() }
            .onSuccess {
                if (it) {
                    // A successful reset only reports EmailSent. isPinEnabled is left as it was.
                    emit(state.copy(savingState = SafetyLockState.EmailSent))
                } else {
                    emit(state.copy(savingState = SafetyLockState.Failed))
                }
            }
            .onFailure { emit(state.copy(savingState = SafetyLockState.Failed)) }
    }

    /**
     * All defaults describe a lock that is off and idle. timestamp stays 0 until Initialize sets
     * it.
     */
    data class State(
        val isPinEnabled: Boolean = false,
        val showPinWarning: Boolean = false,
        val timestamp: Long = 0L,
        val savingState: SafetyLockState = SafetyLockState.Idle
    )

    /**
     * These are one-shot outcomes held in savingState. Only confirmPinMatch goes back to Idle by
     * itself. The others keep their last value until the next Initialize replaces the whole State.
     */
    sealed class SafetyLockState {
        object Idle : SafetyLockState()
        object Loading : SafetyLockState()
        object Failed : SafetyLockState()
        object EmailSent : SafetyLockState()
        object WrongPin : SafetyLockState()
        object Success : SafetyLockState()
        object ConfirmPin : SafetyLockState()
    }

    /**
     * Each variant maps to one public method. CheckPinMatch holds both entries, so the comparison
     * needs no stored state.
     */
    sealed class Input {
        object Initialize : Input()
        data class CheckPinMatch(val firstPin: String, val secondPin: String) : Input()
        data class CreatePin(val pin: String) : Input()
        data class EnterPin(val pin: String) : Input()
        data class DisablePin(val pin: String) : Input()
        object RequestPinReset : Input()
    }
}
