package com.valritix.android.jmodel.login.model

/**
 * Login with a sign-in provider's token.
 */
data class TokenLoginData(val token: LoginToken) : LoginData()
