/*
 * Adds or removes login registrations for the local user through LocalUserBridge and returns the
 * resulting CurrentRegistrations. addRegistration switches to the IO dispatcher and picks the
 * bridge overload from the concrete RegisterData subtype, with token data split further by token
 * kind. removeRegistration calls the bridge directly.
 */
package com.valritix.android.featurecommon.register

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.login.model.CurrentRegistrations
import com.valritix.android.jmodel.login.model.EmailPasswordRegisterData
import com.valritix.android.jmodel.login.model.EmailRegisterData
import com.valritix.android.jmodel.login.model.FacebookToken
import com.valritix.android.jmodel.login.model.GoogleToken
import com.valritix.android.jmodel.login.model.PasswordRegisterData
import com.valritix.android.jmodel.login.model.RegisterData
import com.valritix.android.jmodel.login.model.RegistrationType
import com.valritix.android.jmodel.login.model.SnapchatToken
import com.valritix.android.jmodel.login.model.TokenRegisterData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterService(
    private val localUserBridge: LocalUserBridge
) {

    suspend fun addRegistration(data: RegisterData): CurrentRegistrations =
        withContext(Dispatchers.IO) {
            // This when is the block's value, so it must cover every RegisterData subtype; a new
            // subtype needs a branch here.
            when (data) {
                is PasswordRegisterData -> localUserBridge.addRegistration(data.password)
                is EmailRegisterData -> localUserBridge.addRegistration(data.email)
                is EmailPasswordRegisterData -> localUserBridge.addRegistration(data.email, data.password)
                is TokenRegisterData -> {
                    // Binding the token once lets the smart casts below apply, so each branch
                    // reaches the bridge overload for that token type.
                    when (val token = data.token) {
                        is FacebookToken -> localUserBridge.addRegistration(token)
                        is SnapchatToken -> localUserBridge.addRegistration(token)
                        is GoogleToken -> localUserBridge.addRegistration(token)
                    }
                }
            }
        }

    /**
     * Unlike addRegistration, this does not switch to Dispatchers.IO, so the bridge call runs on
     * the caller's dispatcher.
     */
    suspend fun removeRegistration(type: RegistrationType): CurrentRegistrations =
        localUserBridge.removeRegistration(type)
}
