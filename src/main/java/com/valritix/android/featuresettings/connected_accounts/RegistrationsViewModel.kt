/*
 * Tracks which sign-in methods are linked to the current user and changes them: it loads the list,
 * links a Google, Facebook or Snapchat account through a token, adds an email or a password, and
 * unlinks a method. The public methods wrap each request in an Input and pass it to the Mvi base,
 * and handleInput sends each Input to a handler that returns a Flow of State. Each handler that
 * changes links reads the current state first and goes on only from Loaded Idle or
 * FailedToConnectOrDisconnect. It then emits Connecting or Disconnecting and, in the usual cases,
 * ends with Idle holding the registrations the service returns, or with
 * FailedToConnectOrDisconnect holding the earlier ones. Token links first drive the matching token
 * view model through request, waiting for a Completed state, then reset.
 */
package com.valritix.android.featuresettings.connected_accounts

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.featurecommon.register.RegisterService
import com.valritix.android.featurecommon.register.facebook.FacebookTokenViewModel
import com.valritix.android.featurecommon.register.google.GoogleTokenViewModel
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenViewModel
import com.valritix.android.jmodel.login.model.CurrentRegistrations
import com.valritix.android.jmodel.login.model.Email
import com.valritix.android.jmodel.login.model.EmailRegisterData
import com.valritix.android.jmodel.login.model.Password
import com.valritix.android.jmodel.login.model.PasswordRegisterData
import com.valritix.android.jmodel.login.model.RegistrationType
import com.valritix.android.jmodel.login.model.TokenRegisterData
import com.hr.analytics.Analytics
import com.hr.analytics.RegistrationTracking
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import java.util.concurrent.CancellationException

class RegistrationsViewModel(
    private val localUserBridge: LocalUserBridge,
    private val registerService: RegisterService,
    private val facebookTokenViewModel: FacebookTokenViewModel,
    private val snapchatTokenViewModel: SnapchatTokenViewModel,
    private val googleTokenViewModel: GoogleTokenViewModel,
    private val analytics: Analytics
) : Mvi<RegistrationsViewModel.Input, RegistrationsViewModel.State>(State.Loading) {

    /**
     * The base starts in State.Loading, so this first refresh is what moves the screen to Loaded
     * or Failed.
     */
    init {
        refresh()
    }

    fun refresh(): Boolean = input(Input.Refresh)

    fun addEmail(email: Email): Boolean = input(Input.AddEmail(email))

    fun setPassword(currentPassword: Password?, password: Password): Boolean =
        input(Input.SetPassword(currentPassword, password))

    fun connect(registrationType: RegistrationType): Boolean =
        input(Input.RequestConnect(registrationType))

    fun disconnect(registrationType: RegistrationType): Boolean =
        input(Input.RequestDisconnect(registrationType))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Refresh -> handleRefresh()
        is Input.RequestConnect -> handleConnect(input.registrationType)
        is Input.RequestDisconnect -> handleDisconnect(input.registrationType)
        is Input.AddEmail -> handleAddEmail(input.email)
        is Input.SetPassword -> handleSetPassword(input.currentPassword, input.password)
    }

    /**
     * A failure here leads to the top-level State.Failed, which holds no registrations. Every
     * other handler's guard needs Loaded, so after such a failure only another refresh can unlock
     * linking and unlinking.
     */
    private fun handleRefresh(): Flow<State> = flow {
        emit(State.Loading)

        runCatching { localUserBridge.getCurrentRegistrations() }
                .onSuccess { emit(State.Loaded.Idle(it)) }
                .onFailure { emitFailure(it) }
    }

    private fun handleConnect(type: RegistrationType): Flow<State> = flow {
        // Reads the current state from the Mvi base before anything is emitted, so the guard and
        // the fallback registrations both come from the state as it was when the input arrived.
        val loadedState = state
        // For example, a second connect sent while the state is Connecting fails this check, and
        // its flow completes without emitting anything.
        if (loadedState !is State.Loaded || !loadedState.canConnectOrDisconnect) return@flow
        emit(State.Loaded.Connecting(loadedState.currentRegistrations))

        when (type) {
            RegistrationType.GOOGLE -> {
                googleTokenViewModel.request()
                // Suspends until the token view model reaches any Completed state, and skips any
                // non-Completed states it emits before that.
                val googleCompleted = googleTokenViewModel.states.filterIsInstance<GoogleTokenViewModel.State.Completed>().first()
                // Resets as soon as the result is read, whatever its kind, so Failed and Cancelled
                // outcomes also leave the token view model reset.
                googleTokenViewModel.reset()
                if (googleCompleted is GoogleTokenViewModel.State.Completed.HasToken) {
                    // On success the service returns the updated CurrentRegistrations, and these
                    // become the new Idle state without a separate refresh.
                    runCatching { registerService.addRegistration(TokenRegisterData(googleCompleted.googleToken)) }
                            .onSuccess {
                                reportSuccessfulRegistration(RegistrationTracking.RegistrationMethod.GOOGLE)
                                emit(State.Loaded.Idle(it))
                            }
                            .onFailure { emitFailed(loadedState, it) }
                } else if (googleCompleted is GoogleTokenViewModel.State.Completed.Failed) {
                    // Token errors keep the registrations held before the attempt and carry the
                    // token view model's own error, not a service error.
                    emit(State.Loaded.FailedToConnectOrDisconnect(loadedState.currentRegistrations, googleCompleted.error))
                } else if (googleCompleted is GoogleTokenViewModel.State.Completed.Cancelled) {
                    // Cancelling restores the exact state held before Connecting, so a Cancelled
                    // token flow that began from FailedToConnectOrDisconnect returns to that
                    // failure, not to Idle.
                    emit(loadedState)
                }
            }
            RegistrationType.FACEBOOK -> {
                facebookTokenViewModel.request()
                val facebookCompleted = facebookTokenViewModel.states.filterIsInstance<FacebookTokenViewModel.State.Completed>().first()
                facebookTokenViewModel.reset()
                if (facebookCompleted is FacebookTokenViewModel.State.Completed.HasToken) {
                    runCatching { registerService.addRegistration(TokenRegisterData(facebookCompleted.facebookToken)) }
                            .onSuccess {
                                reportSuccessfulRegistration(RegistrationTracking.RegistrationMethod.FACEBOOK)
                                emit(State.Loaded.Idle(it))
                            }
                            .onFailure { emitFailed(loadedState, it) }
                } else if (facebookCompleted is FacebookTokenViewModel.State.Completed.Failed) {
                    emit(State.Loaded.FailedToConnectOrDisconnect(loadedState.currentRegistrations, facebookCompleted.error))
                } else if (facebookCompleted is FacebookTokenViewModel.State.Completed.Cancelled) {
                    emit(loadedState)
                }
            }
            RegistrationType.SNAPCHAT -> {
                snapchatTokenViewModel.request()
                val snapchatCompleted = snapchatTokenViewModel.states.filterIsInstance<SnapchatTokenViewModel.State.Completed>().first()
                snapchatTokenViewModel.reset()
                if (snapchatCompleted is SnapchatTokenViewModel.State.Completed.HasToken) {
                    runCatching { registerService.addRegistration(TokenRegisterData(snapchatCompleted.snapchatToken)) }
                            .onSuccess {
                                reportSuccessfulRegistration(RegistrationTracking.RegistrationMethod.SNAPCHAT)
                                emit(State.Loaded.Idle(it))
                            }
                            .onFailure { emitFailed(loadedState, it) }
                } else if (snapchatCompleted is SnapchatTokenViewModel.State.Completed.Failed) {
                    emit(State.Loaded.FailedToConnectOrDisconnect(loadedState.currentRegistrations, snapchatCompleted.error))
                } else if (snapchatCompleted is SnapchatTokenViewModel.State.Completed.Cancelled) {
                    emit(loadedState)
                }
            }
            RegistrationType.APPLE -> {
                TODO()
            }
            RegistrationType.EMAIL -> {
                // Uses a different method
            }
        }
    }

    /**
     * Called only after a token registration succeeds. Email, password and disconnect successes
     * send no analytics event.
     */
    private fun reportSuccessfulRegistration(method: RegistrationTracking.RegistrationMethod) {
        analytics.send(RegistrationTracking.AddedNewRegistration(method))
    }

    private fun handleAddEmail(email: Email): Flow<State> = flow {
        val loadedState = state
        if (loadedState !is State.Loaded || !loadedState.canConnectOrDisconnect) return@flow
        emit(State.Loaded.Connecting(loadedState.currentRegistrations))

        // Applies the same guard and Connecting step as handleConnect, but adds the email directly
        // with no token step.
        runCatching { registerService.addRegistration(EmailRegisterData(email)) }
                .onSuccess { emit(State.Loaded.Idle(it)) }
                .onFailure { emitFailed(loadedState, it) }
    }

    /**
     * A null currentPassword means the user has no password yet, so one is added as a new
     * registration. Otherwise the existing password is changed through the local user bridge.
     */
    private fun handleSetPassword(currentPassword: Password?, password: Password): Flow<State> = flow {
        val loadedState = state
        if (loadedState !is State.Loaded || !loadedState.canConnectOrDisconnect) return@flow
        emit(State.Loaded.Connecting(loadedState.currentRegistrations))

        runCatching {
            if (currentPassword == null) registerService.addRegistration(PasswordRegisterData(password))
            else {
                // changePassword reports failure as false rather than by throwing. The throw below
                // turns false into a failure, so the state becomes FailedToConnectOrDisconnect
                // instead of Idle.
                if (localUserBridge.changePassword(currentPassword, password)) {
                    // After a password change the registrations are fetched again, because
                    // changePassword returns only a Boolean.
                    localUserBridge.getCurrentRegistrations()
                } else {
                    throw RuntimeException("Failed to change password")
                }
            }
        }
                .onSuccess { emit(State.Loaded.Idle(it)) }
                .onFailure { emitFailed(loadedState, it) }
    }

    /**
     * Mirrors the connect guard but emits Disconnecting, so isLoadingOrConnectingDisconnecting can
     * tell the two in-flight states apart.
     */
    private fun handleDisconnect(type: RegistrationType): Flow<State> = flow {
        val loadedState = state
        if (loadedState !is State.Loaded || !loadedState.canConnectOrDisconnect) return@flow
        emit(State.Loaded.Disconnecting(loadedState.currentRegistrations))

        runCatching { registerService.removeRegistration(type) }
                .onSuccess { emit(State.Loaded.Idle(it)) }
                .onFailure { emitFailed(loadedState, it) }
    }

    /**
     * Used only by handleRefresh, where no Loaded state exists to fall back on.
     */
    private suspend inline fun FlowCollector<State>.emitFailure(t: Throwable) {
        // runCatching also catches coroutine cancellation. Returning here emits nothing for a
        // cancelled flow, and the cancellation is not reported to Crashlytics.
        if (t is CancellationException) return

        FirebaseCrashlytics.getInstance().recordException(t)
        t.printStackTrace()

        emit(State.Failed(t))
    }

    /**
     * Same reporting as emitFailure, but it keeps the user's registrations visible by staying
     * inside Loaded.
     */
    private suspend inline fun FlowCollector<State>.emitFailed(loadedState: State.Loaded, t: Throwable) {
        if (t is CancellationException) return

        FirebaseCrashlytics.getInstance().recordException(t)
        t.printStackTrace()

        // Emitting from the saved loadedState keeps the registrations from before Connecting or
        // Disconnecting.
        emit(State.Loaded.FailedToConnectOrDisconnect(loadedState.currentRegistrations, error = t))
    }

    sealed class Input {
        object Refresh : Input()

        data class RequestConnect(val registrationType: RegistrationType) : Input()
        data class RequestDisconnect(val registrationType: RegistrationType) : Input()

        data class AddEmail(val email: Email) : Input()
        /**
         * currentPassword is nullable because handleSetPassword treats null as adding a first
         * password rather than changing one.
         */
        data class SetPassword(val currentPassword: Password?, val password: Password) : Input()
    }

    sealed class State {
        /**
         * True for Loading, Connecting and Disconnecting. False for Idle,
         * FailedToConnectOrDisconnect and Failed.
         */
        fun isLoadingOrConnectingDisconnecting() = this is Loading || this is Loaded.Connecting || this is Loaded.Disconnecting

        object Loading : State()

        sealed class Loaded : State() {
            /**
             * This is the guard every handler that changes links checks. Only Idle and
             * FailedToConnectOrDisconnect allow a new request, so a failed attempt can be retried
             * at once.
             */
            val canConnectOrDisconnect: Boolean get() = this is Idle || this is FailedToConnectOrDisconnect

            abstract val currentRegistrations: CurrentRegistrations

            data class Idle(override val currentRegistrations: CurrentRegistrations) : Loaded()
            data class Connecting(override val currentRegistrations: CurrentRegistrations) : Loaded()
            data class Disconnecting(override val currentRegistrations: CurrentRegistrations) : Loaded()
            /**
             * Keeps the last known registrations alongside the error, so the list stays shown
             * after a failed link or unlink.
             */
            data class FailedToConnectOrDisconnect(override val currentRegistrations: CurrentRegistrations, val error: Throwable) : Loaded()
        }

        /**
         * A top-level failure with no registrations, produced only when loading the list fails.
         */
        data class Failed(val error: Throwable) : State()
    }
}
