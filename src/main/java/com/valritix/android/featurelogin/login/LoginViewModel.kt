/*
 * Drives a login screen: each login source feeds this model, which runs one login attempt at a
 * time and turns it into a sequence of states. The username/password model and the Facebook,
 * Google and Snapchat token models are collected in init, and each result becomes a Login or Fail
 * input. handleLogin calls the login service, sends an analytics event, and then connects the
 * socket and dismisses the avatar editor layer, in that order. After any successful step the
 * sub-model is reset so it can start again.
 */
package com.valritix.android.featurelogin.login

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.bridge.OnboardingBridge.CheckUsernameResult.AVAILABLE
import com.valritix.android.bridge.OnboardingBridge.LoginResult.LoginError
import com.valritix.android.featurecommon.register.facebook.FacebookTokenViewModel
import com.valritix.android.featurecommon.register.google.GoogleTokenViewModel
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenViewModel
import com.valritix.android.jmodel.login.model.FacebookToken
import com.valritix.android.jmodel.login.model.GoogleToken
import com.valritix.android.jmodel.login.model.LoginData
import com.valritix.android.jmodel.login.model.SnapchatToken
import com.valritix.android.jmodel.login.model.TokenLoginData
import com.valritix.android.jmodel.login.model.UserIdLoginData
import com.valritix.android.jmodel.login.model.UsernamePasswordLoginData
import com.valritix.android.usecase.InitialConnectSocketUseCase
import com.hr.analytics.Analytics
import com.hr.analytics.RegistrationTracking
import com.hr.analytics.RegistrationTracking.LoggedIn
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * The four sub-models are public so the screen can drive them directly, while this model only
 * listens to their states.
 */
class LoginViewModel(
    private val loginService: LoginService,
    val usernamePasswordLoginViewModel: UsernamePasswordLoginViewModel,
    val facebookTokenViewModel: FacebookTokenViewModel,
    val snapchatTokenViewModel: SnapchatTokenViewModel,
    val googleTokenViewModel: GoogleTokenViewModel,
    private val initialConnectSocketUseCase: InitialConnectSocketUseCase,
    private val avatarEditorBridge: AvatarEditorBridge,
    private val onboardingBridge: OnboardingBridge,
    private val analytics: Analytics
) : Mvi<LoginViewModel.Input, LoginViewModel.State>(initialState = State.Idle) {

    /**
     * Each source gets its own coroutine, because collect suspends for as long as its flow stays
     * active.
     */
    init {
        launch {
            usernamePasswordLoginViewModel.states.collect { state ->
                if (state.shouldLogin) {
                    login(loginData = state.loginData)
                    // Called after login has been queued, so that a later emission of the same
                    // state no longer has shouldLogin set.
                    usernamePasswordLoginViewModel.setLoginHandled()
                }
            }
        }

        // Every Completed outcome ends in reset. Cancelled only resets and queues no input, so the
        // screen state stays as it was.
        launch {
            facebookTokenViewModel.states.collect { state ->
                if (state is FacebookTokenViewModel.State.Completed.HasToken) {
                    login(loginData = TokenLoginData(token = state.facebookToken))
                    facebookTokenViewModel.reset()
                } else if (state is FacebookTokenViewModel.State.Completed.Failed) {
                    fail(error = state.error)
                    facebookTokenViewModel.reset()
                } else if (state == FacebookTokenViewModel.State.Completed.Cancelled) {
                    facebookTokenViewModel.reset()
                }
            }
        }

        launch {
            googleTokenViewModel.states.collect { state ->
                if (state is GoogleTokenViewModel.State.Completed.HasToken) {
                    login(loginData = TokenLoginData(token = state.googleToken))
                    googleTokenViewModel.reset()
                } else if (state is GoogleTokenViewModel.State.Completed.Failed) {
                    fail(error = state.error)
                    googleTokenViewModel.reset()
                } else if (state is GoogleTokenViewModel.State.Completed.Cancelled) {
                    googleTokenViewModel.reset()
                }
            }
        }

        launch {
            snapchatTokenViewModel.states.collect { state ->
                if (state is SnapchatTokenViewModel.State.Completed.HasToken) {
                    login(loginData = TokenLoginData(token = state.snapchatToken))
                    snapchatTokenViewModel.reset()
                } else if (state is SnapchatTokenViewModel.State.Completed.Failed) {
                    fail(error = state.error)
                    snapchatTokenViewModel.reset()
                } else if (state == SnapchatTokenViewModel.State.Completed.Cancelled) {
                    snapchatTokenViewModel.reset()
                }
            }
        }
    }

    /**
     * Wraps the data in Input.Login and hands it to input; the work itself happens in handleInput.
     */
    fun login(
        loginData: LoginData
    ) = input(input = Input.Login(loginData = loginData))

    fun fail(
        error: Throwable
    ) = input(input = Input.Fail(error = error))

    /**
     * A Fail input yields the single state Failed with a null errorType, while Login goes through
     * the full handleLogin sequence.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Login -> handleLogin(data = input.loginData)
        is Input.Fail -> flowOf(State.Failed(error = input.error))
    }

    private fun handleLogin(
        data: LoginData
    ): Flow<State> = flow {
        // LoggingIn is emitted before any suspending call, so the screen shows progress at once.
        emit(value = State.LoggingIn)

        // The method is derived up front so that the analytics event records the same value
        // whether the attempt succeeds or fails.
        val method = getLoginAnalyticsMethod(data = data)

        runCatching {
            val result = loginService.login(data = data)
            analytics.send(
                event = LoggedIn(
                    success = result.isSuccess,
                    method = method
                )
            )
            // For example, a failed password login for "sam", when checkUsername reports "sam" as
            // AVAILABLE, throws AccountNotFoundError instead of the service's own error. Any other
            // failure rethrows result.error.
            if (!result.isSuccess) {
                // A username that is still free means no account exists for it
                if (data is UsernamePasswordLoginData && isUsernameNotTaken(username = data.username.value)) {
                    throw LoginError.AccountNotFoundError(username = data.username.value)
                }
                throw result.error
            }
            // This step runs only after a successful login. An exception here or in the next await
            // also reaches onFailure, even though analytics has already recorded success.
            initialConnectSocketUseCase.execute().await()
            avatarEditorBridge.dismissAvatarEditorLayer().await()
            result
        }.onSuccess {
            emit(value = State.Succeeded)
        }.onFailure { throwable ->
            when (throwable) {
                is CancellationException -> {
                    // Cancellation is not reported
                }
                else -> {
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    throwable.printStackTrace()
                    // Failed is emitted and then followed at once by Idle, so the error is
                    // delivered as a single state and the screen returns to its resting state.
                    emit(value = State.Failed(error = throwable, errorType = LoginError.UnknownError))
                    emit(value = State.Idle)
                }
            }
        }
    }

    /**
     * Returns true only when the bridge answers AVAILABLE; any other answer counts as taken.
     */
    private suspend fun isUsernameNotTaken(
        username: String
    ) = onboardingBridge.checkUsername(username = username) == AVAILABLE

    /**
     * UserIdLoginData is reported as PASSWORD, the same as a username/password login.
     */
    private fun getLoginAnalyticsMethod(
        data: LoginData
    ) = when (data) {
        is UsernamePasswordLoginData -> RegistrationTracking.RegistrationMethod.PASSWORD
        is TokenLoginData -> {
            when (data.token) {
                is FacebookToken -> RegistrationTracking.RegistrationMethod.FACEBOOK
                is SnapchatToken -> RegistrationTracking.RegistrationMethod.SNAPCHAT
                is GoogleToken -> RegistrationTracking.RegistrationMethod.GOOGLE
            }
        }
        is UserIdLoginData -> RegistrationTracking.RegistrationMethod.PASSWORD
    }

    sealed class Input {
        data class Login(
            val loginData: LoginData
        ) : Input()

        data class Fail(
            val error: Throwable
        ) : Input()
    }

    sealed class State {
        object Idle : State()
        object LoggingIn : State()
        object Succeeded : State()
        /**
         * errorType is private, so only the class's own code can read it. handleLogin sets it to
         * UnknownError, while the Fail input leaves it null.
         */
        data class Failed(
            val error: Throwable,
            private val errorType: LoginError? = null
        ) : State()
    }
}
