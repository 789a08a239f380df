/*
 * Coordinates the registration screen by tracking which sign-up pane is shown and the progress of
 * one registration attempt, fed by the email/password form and the Facebook, Snapchat and Google
 * token view models. The init block launches one collector per child view model, and each
 * collector turns a finished child state into register, fail or showOptions inputs and then resets
 * that child. Every input passes through handleInput. It maps pane switches and failures to a
 * single state, and maps a registration to a Registering, then Succeeded or Failed sequence built
 * by handleRegister. While a registration is running, the form cannot be edited and the four
 * pane-showing methods do nothing.
 */
package com.valritix.android.featurecommon.register

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.featurecommon.register.email_password.EmailPasswordRegisterViewModel
import com.valritix.android.featurecommon.register.facebook.FacebookTokenViewModel
import com.valritix.android.featurecommon.register.google.GoogleTokenViewModel
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenViewModel
import com.valritix.android.jmodel.login.model.RegisterData
import com.valritix.android.jmodel.login.model.TokenRegisterData
import com.hr.analytics.Analytics
import com.hr.analytics.RegistrationTracking
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class RegisterViewModel(
    private val registerService: RegisterService,
    internal val emailPasswordRegisterViewModel: EmailPasswordRegisterViewModel,
    internal val facebookTokenViewModel: FacebookTokenViewModel,
    internal val snapchatTokenViewModel: SnapchatTokenViewModel,
    internal val googleTokenViewModel: GoogleTokenViewModel,
    private val analytics: Analytics
) : Mvi<RegisterViewModel.Input, RegisterViewModel.State>(
    initialState = State.Idle()
) {

    /**
     * Which pane the screen displays; every State carries one, so a registration's progress never
     * loses track of the pane it started from.
     */
    enum class Showing {
        OPTIONS,
        FACEBOOK,
        SNAPCHAT,
        GOOGLE,
        EMAIL_PASSWORD,
    }

    /**
     * Registration status paired with the visible pane; Idle defaults to OPTIONS, which is also
     * the initial state.
     */
    sealed class State {
        abstract val showing: Showing

        data class Idle(override val showing: Showing = Showing.OPTIONS) : State()
        data class Registering(override val showing: Showing) : State()
        data class Succeeded(override val showing: Showing) : State()
        data class Failed(override val showing: Showing, val error: Throwable) : State()
    }

    /**
     * Events handed to the base Mvi class through input; the public methods below are thin
     * wrappers that build them.
     */
    sealed class Input {
        data class Register(val registerData: RegisterData) : Input()
        data class Fail(val error: Throwable) : Input()
        object ShowOptions : Input()
        object ShowFacebook : Input()
        object ShowSnapchat : Input()
        object ShowGoogle : Input()
        object ShowEmailPassword : Input()
    }

    fun register(registerData: RegisterData) = input(Input.Register(registerData))

    fun fail(error: Throwable) = input(Input.Fail(error))

    fun showOptions() = input(Input.ShowOptions)

    /**
     * Pane switches are dropped while a registration is in progress, so a tap mid-request cannot
     * replace the Registering state with Idle; showOptions, register and fail have no such guard.
     */
    fun showFacebook() {
        if (state !is State.Registering) {
            input(Input.ShowFacebook)
        }
    }

    fun showSnapchat() {
        if (state !is State.Registering) {
            input(Input.ShowSnapchat)
        }
    }

    fun showGoogle() {
        if (state !is State.Registering) {
            input(Input.ShowGoogle)
        }
    }

    fun showEmailPassword() {
        if (state !is State.Registering) {
            input(Input.ShowEmailPassword)
        }
    }

    init {
        launch {
            // The form signals a submit through shouldRegister; acknowledging it right after
            // queuing the input should keep a later form state that still carries the flag from
            // starting a second registration.
            emailPasswordRegisterViewModel.states.collect {
                if (it.shouldRegister) {
                    register(it.registration)
                    emailPasswordRegisterViewModel.setRegistrationHandled()
                }
            }
        }
        launch {
            facebookTokenViewModel.states.collect {
                when (it) {
                    is FacebookTokenViewModel.State.Completed.HasToken -> {
                        // showOptions is queued first so the screen goes back to the option list
                        // before the registration input takes the current pane for its Registering
                        // state; reset afterwards lets the child begin a fresh attempt.
                        showOptions()
                        register(TokenRegisterData(it.facebookToken))
                        facebookTokenViewModel.reset()
                    }
                    is FacebookTokenViewModel.State.Completed.Failed -> {
                        showOptions()
                        fail(it.error)
                        facebookTokenViewModel.reset()
                    }
                    // A cancelled login only returns to the options and produces no Failed state.
                    FacebookTokenViewModel.State.Completed.Cancelled -> {
                        showOptions()
                        facebookTokenViewModel.reset()
                    }
                    else -> {
                    }
                }
            }
        }
        launch {
            // Same handling as the Facebook collector, applied to Snapchat states; any other state
            // falls into the empty else and is ignored.
            snapchatTokenViewModel.states.collect {
                when (it) {
                    is SnapchatTokenViewModel.State.Completed.HasToken -> {
                        showOptions()
                        register(TokenRegisterData(it.snapchatToken))
                        snapchatTokenViewModel.reset()
                    }
                    is SnapchatTokenViewModel.State.Completed.Failed -> {
                        showOptions()
                        fail(it.error)
                        snapchatTokenViewModel.reset()
                    }
                    SnapchatTokenViewModel.State.Completed.Cancelled -> {
                        showOptions()
                        snapchatTokenViewModel.reset()
                    }
                    else -> {
                    }
                }
            }
        }
        launch {
            // Same handling again for Google tokens.
            googleTokenViewModel.states.collect {
                when (it) {
                    is GoogleTokenViewModel.State.Completed.HasToken -> {
                        showOptions()
                        register(TokenRegisterData(it.googleToken))
                        googleTokenViewModel.reset()
                    }
                    is GoogleTokenViewModel.State.Completed.Failed -> {
                        showOptions()
                        fail(it.error)
                        googleTokenViewModel.reset()
                    }
                    GoogleTokenViewModel.State.Completed.Cancelled -> {
                        showOptions()
                        googleTokenViewModel.reset()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * All inputs except Register produce exactly one state. Fail keeps the current pane, so a
     * Google error while OPTIONS is showing gives Failed(OPTIONS, error).
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Register -> handleRegister(input.registerData)
        Input.ShowOptions -> flowOf(State.Idle(Showing.OPTIONS))
        Input.ShowFacebook -> flowOf(State.Idle(Showing.FACEBOOK))
        Input.ShowSnapchat -> flowOf(State.Idle(Showing.SNAPCHAT))
        Input.ShowGoogle -> flowOf(State.Idle(Showing.GOOGLE))
        Input.ShowEmailPassword -> flowOf(State.Idle(Showing.EMAIL_PASSWORD))
        is Input.Fail -> flowOf(State.Failed(state.showing, input.error))
    }

    /**
     * Emits Registering, runs the service call, then emits Succeeded or Failed, each tagged with
     * the pane current at the moment of emission.
     */
    private fun handleRegister(data: RegisterData): Flow<State> = flow {
        // Locks the email form for the whole request; runCatching catches the service's
        // exceptions, so the unlock at the end is reached after success and after an ordinary
        // failure.
        emailPasswordRegisterViewModel.setCanEdit(false)
        emit(State.Registering(showing = state.showing))
        runCatching {
            registerService.addRegistration(data)
        }.onSuccess {
            analytics.send(
                RegistrationTracking.AddedNewRegistration(
                    method = RegistrationTracking.RegistrationMethod.PASSWORD
                )
            )
            emit(State.Succeeded(showing = state.showing))
        }.onFailure {
            // Cancellation is not reported as a failed registration
            if (it is CancellationException) return@onFailure
            // Any error other than cancellation is recorded in Crashlytics and printed before it
            // is shown as a Failed state.
            FirebaseCrashlytics.getInstance().recordException(it)
            it.printStackTrace()
            emit(State.Failed(showing = state.showing, error = it))
        }
        emailPasswordRegisterViewModel.setCanEdit(true)
    }
}
