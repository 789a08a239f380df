package com.valritix.android.featuresettings.changepassword

import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.featuresettings.changepassword.PasswordViewModel.State
import com.valritix.android.jmodel.login.model.Password
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import life.shank.Scope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The password screen: an account made without one sets it; then only its current password changes it. */
@RunWith(HostRunner::class)
class PasswordViewModelTest {

    @Test
    fun aFirstPasswordIsSetAndThenChangedOnlyWithTheCurrentOne() {
        startEngine()
        val onboarding = BridgeModule.onboardingBridge()
        assertTrue(onEngine { onboarding.createUser("alicia", emptyList(), StarterRoom.CUTE, 2, "2000-01-01") }.isSuccess)

        fun screen(name: String) = Scope(name).let { PasswordModule.passwordViewModel(it, it) }
        fun PasswordViewModel.submit(password: String, until: (State) -> Boolean): State {
            setPassword(Password(password))
            submit()
            idleUntil { until(state) }
            return state
        }

        val first = screen("first")
        idleUntil { first.state != State.Initializing }
        assertEquals(State.EnteringNewPassword(), first.state)
        first.submit("newpass1") { it is State.Succeeded }
        assertTrue(onEngine { onboarding.login("alicia", "newpass1") }.isSuccess)

        val change = screen("change")
        idleUntil { change.state != State.Initializing }
        assertEquals(State.EnteringCurrentPassword(), change.state)
        change.submit("wrongpass") { it is State.EnteringNewPassword }
        // A refused change asks for the current password again (its Failed state is replaced at once).
        assertEquals(State.EnteringCurrentPassword(), change.submit("newpass2") { it is State.EnteringCurrentPassword || it is State.Succeeded })
        assertFalse(onEngine { onboarding.login("alicia", "newpass2") }.isSuccess)
    }

    @Test
    fun aPasswordLongerThanSixteenCharactersCanBeSaved() {
        startEngine()
        val onboarding = BridgeModule.onboardingBridge()
        assertTrue(onEngine { onboarding.createUser("bruno", emptyList(), StarterRoom.CUTE, 2, "2000-01-01") }.isSuccess)
        val screen = Scope("long").let { PasswordModule.passwordViewModel(it, it) }
        idleUntil { screen.state != State.Initializing }
        screen.setPassword(Password("correct-horse-battery"))
        idleUntil { screen.state.displayPassword == "correct-horse-battery" }
        assertTrue(screen.state.canSave)
        screen.submit()
        idleUntil { screen.state is State.Succeeded }
        assertTrue(onEngine { onboarding.login("bruno", "correct-horse-battery") }.isSuccess)
    }
}
