package com.valritix.android.featurelogin.login

import android.app.Application
import android.os.Looper
import com.hr.models.Username
import com.valritix.android.jmodel.login.model.Password
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The login form allows signing in only once both of its fields hold something. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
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
