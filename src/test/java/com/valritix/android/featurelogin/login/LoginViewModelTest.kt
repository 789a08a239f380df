package com.valritix.android.featurelogin.login

import com.valritix.android.HostRunner
import com.hr.AppModule
import com.hr.models.Username
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.OnboardingBridge.LoginResult.LoginError
import com.valritix.android.featurecommon.register.facebook.FacebookTokenViewModel
import com.valritix.android.featurecommon.register.google.GoogleTokenViewModel
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenService
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenViewModel
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.jmodel.login.model.Password
import com.valritix.android.usecase.TempUseCaseModule
import engine.standin.ShadowOnboardingBridge
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * Logging in with a name and password: a name no account holds and a wrong password each fail with their own error;
 * the right password signs in and connects the game socket.
 */
@RunWith(HostRunner::class)
class LoginViewModelTest {

    @Test
    fun aFailedLoginTellsAnUnknownNameFromAWrongPassword() {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        val onboarding = BridgeModule.onboardingBridge()
        val form = UsernamePasswordLoginViewModel()
        val model = LoginViewModel(
            LoginService(onboarding), form, FacebookTokenViewModel(),
            SnapchatTokenViewModel(SnapchatTokenService(RuntimeEnvironment.getApplication())), GoogleTokenViewModel(),
            TempUseCaseModule.initialConnectSocketUseCase(), BridgeModule.avatarEditorBridge(),
            onboarding, AppModule.analytics()
        )
        val failures = mutableListOf<Throwable>()
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            model.states.collect { if (it is LoginViewModel.State.Failed) failures += it.error }
        }

        fun login(name: String, password: String) {
            form.setUsername(Username(name))
            form.setPassword(Password(password))
            form.setShouldLogin()
            val before = failures.size
            idleUntil { failures.size > before }
        }

        login("bob", "secret")
        login("alice", "guess")
        assertEquals(listOf(LoginError.AccountNotFoundError("bob"), LoginError.PasswordIncorrectError), failures)
        form.setUsername(Username("alice"))
        form.setPassword(Password("secret"))
        form.setShouldLogin()
        idleUntil { model.state == LoginViewModel.State.Succeeded }
        assertEquals(LoginViewModel.State.Succeeded, model.state)
        assertEquals("alice", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
    }
}
