package com.valritix.android.jmodel.login.model

/** A Google sign-in token. */
@JvmInline
value class GoogleToken(override val value: String) : LoginToken
