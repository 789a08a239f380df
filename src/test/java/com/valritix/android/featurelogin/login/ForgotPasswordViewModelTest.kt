package com.valritix.android.featurelogin.login

import com.valritix.android.HostRunner
import com.hr.AppModule
import com.hr.models.Username
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.startEngine
import engine.standin.ShadowOnboardingBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.os.Looper
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith

/** Forgot password: an empty name sends nothing, a name no account holds is reported, an account's gets the mail. */
@RunWith(HostRunner::class)
class ForgotPasswordViewModelTest {

    @Test
    fun onlyAnAccountsNameGetsTheResetMail() {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        val model = ForgotPasswordViewModel(BridgeModule.onboardingBridge(), AppModule.analytics())

        fun send(name: String): ForgotPasswordViewModel.State {
            model.setUsername(Username(name))
            idleUntil { model.state == ForgotPasswordViewModel.State.EnteringUsername(Username(name)) }
            model.sendEmail()
            idleUntil { model.state is ForgotPasswordViewModel.State.AccountNotFound || model.state == ForgotPasswordViewModel.State.EmailSent }
            return model.state
        }

        model.setUsername(Username("bob"))
        model.setUsername(Username(""))
        model.sendEmail()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ForgotPasswordViewModel.State.Empty, model.state)
        assertFalse(model.state.canSendEmail)
        assertEquals(ForgotPasswordViewModel.State.AccountNotFound(Username("bob")), send("bob"))
        assertEquals(ForgotPasswordViewModel.State.EmailSent, send("Alice"))
    }
}
