package com.valritix.android.featurelogin.login

import com.valritix.android.HostRunner
import android.os.Looper
import com.hr.models.Username
import com.valritix.android.jmodel.login.model.Password
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The login form allows signing in only once both of its fields hold something. */
@RunWith(HostRunner::class)
class UsernamePasswordLoginViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anEmptyFieldKeepsTheLoginButtonOff() {
        val model = UsernamePasswordLoginViewModel()
        assertFalse(model.state.canLogin)

        model.setUsername(Username("alice"))
        idle()
        assertFalse(model.state.canLogin)

        model.setPassword(Password("secret"))
        idle()
        assertTrue(model.state.canLogin)

        model.setUsername(Username(""))
        idle()
        assertFalse(model.state.canLogin)
    }
}
