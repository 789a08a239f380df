/*
 * Reads the current Snapchat access token on the IO dispatcher and wraps it in a SnapchatToken.
 */
package com.valritix.android.featurecommon.register.snapchat

import android.content.Context
import com.valritix.android.jmodel.login.model.SnapchatToken
import com.dorberel.kit.sdk.SnapLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SnapchatTokenService(
    private val context: Context
) {
    suspend fun getSnapchatToken(): SnapchatToken {
        return withContext(Dispatchers.IO) {
            val authTokenManager = SnapLogin.getAuthTokenManager(context)
            // Throws NullPointerException when no access token is held, so call only after login
            // completes.
            SnapchatToken(authTokenManager.accessToken!!)
        }
    }
}
