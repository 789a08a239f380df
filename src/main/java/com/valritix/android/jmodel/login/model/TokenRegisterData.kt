package com.valritix.android.jmodel.login.model

/** Registers the account to a sign-in provider's token. */
data class TokenRegisterData(val token: LoginToken) : RegisterData()
