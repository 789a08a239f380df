/*
 * Bridges the Snap Login Kit token grant to a StringCallback. initialize registers this object as
 * a login-state listener, and login stores the callback and starts the grant. A success event
 * passes the access token and a failure passes null. Only one callback is held, so a later login
 * replaces it. release unregisters the listener and clears the callback.
 */
package com.pz.life.android

import com.snap.loginkit.LoginStateCallback
import com.snap.loginkit.SnapLogin
import com.snap.loginkit.SnapLoginProvider
import com.snap.loginkit.exceptions.LoginException

@Suppress("unused")
internal object SnapchatLoginPlugin : UnityPlugin(), LoginStateCallback {

    private var callback: StringCallback? = null

    /**
     * Looked up from the provider on each access, so initialize and release act on whatever
     * instance the provider returns.
     */
    private val snapLogin: SnapLogin
        get() = SnapLoginProvider.get(context)

    fun initialize() {
        snapLogin.addLoginStateCallback(this)
    }

    fun login(callback: StringCallback) {
        SnapchatLoginPlugin.callback = callback
        snapLogin.startTokenGrant()
    }

    override fun onFailure(exception: LoginException) {
        logError { "Snapchat login failed: ${exception.message}" }
        callback?.onString(null)
    }

    override fun onLogout() {}

    override fun onStart() {}

    override fun onSuccess(accessToken: String) {
        callback?.onString(accessToken)
    }

    fun release() {
        snapLogin.removeLoginStateCallback(this)
        callback = null
    }
}
