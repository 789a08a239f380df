/*
 * Sends a login request to the onboarding bridge overload that matches the kind of credential in
 * the LoginData, and runs that call on the IO dispatcher so callers can suspend from the main
 * thread.
 */
package com.valritix.android.featurelogin.login

import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.jmodel.login.model.FacebookToken
import com.valritix.android.jmodel.login.model.GoogleToken
import com.valritix.android.jmodel.login.model.LoginData
import com.valritix.android.jmodel.login.model.SnapchatToken
import com.valritix.android.jmodel.login.model.TokenLoginData
import com.valritix.android.jmodel.login.model.UserIdLoginData
import com.valritix.android.jmodel.login.model.UsernamePasswordLoginData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginService(private val onboardingBridge: OnboardingBridge) {

    suspend fun login(data: LoginData): OnboardingBridge.LoginResult = withContext(Dispatchers.IO) {
        // This when, and the nested one on the token, has no else branch, so it must cover every
        // subtype; a new credential or token type will not compile until it gets a branch here.
        when (data) {
            is UsernamePasswordLoginData -> onboardingBridge.login(data.username.value, data.password.value)
            is UserIdLoginData -> onboardingBridge.login(data.userId)
            is TokenLoginData -> when (val token = data.token) {
                is FacebookToken -> onboardingBridge.login(token)
                is SnapchatToken -> onboardingBridge.login(token)
                is GoogleToken -> onboardingBridge.login(token)
            }
        }
    }
}
