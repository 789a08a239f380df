/*
 * Supplier that returns the Facebook LoginManager singleton on each call.
 */
package com.valritix.android.main

import com.facebook.login.LoginManager

object LoginManagerProvider : () -> LoginManager {
    override fun invoke() = LoginManager.getInstance()
}
