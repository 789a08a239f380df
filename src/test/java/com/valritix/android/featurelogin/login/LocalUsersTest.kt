package com.valritix.android.featurelogin.login

import com.valritix.android.HostRunner
import com.dorlaren.mvi.MviPaging
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.OnboardingBridge.LoginResult.LoginError
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.jmodel.login.model.UserIdLoginData
import engine.standin.ShadowOnboardingBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The accounts that signed in on this device are listed; one picked signs in again by its id, another device's is refused. */
@RunWith(HostRunner::class)
class LocalUsersTest {

    @Test
    fun onlyAnAccountThatSignedInHereSignsInAgainByItsId() {
        startEngine()
        val alice = ShadowOnboardingBridge.addAccount("alice", "secret")
        val bob = ShadowOnboardingBridge.addAccount("bob", "hunter2")
        val onboarding = BridgeModule.onboardingBridge()
        assertTrue(onEngine { onboarding.login("alice", "secret") }.isSuccess)

        val list = LocalUsersViewModel(onboarding)
        val picker = LocalUserLoginViewModel(list)
        idleUntil { picker.state == LocalUserLoginViewModel.State.Loaded }
        val users = (list.state as MviPaging.State.LoadedLastPage).items
        assertEquals(listOf(alice), users.map { it.userId })

        picker.selectUser(users.single())
        idleUntil { picker.state is LocalUserLoginViewModel.State.ShowingLogin }
        assertEquals(LocalUserLoginViewModel.State.ShowingLogin(alice), picker.state)

        val service = LoginService(onboarding)
        assertTrue(onEngine { service.login(UserIdLoginData(alice)) }.isSuccess)
        assertEquals(LoginError.DeviceNotExistError, onEngine { service.login(UserIdLoginData(bob)) }.error)
    }
}
