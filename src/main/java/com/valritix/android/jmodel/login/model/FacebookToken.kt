package com.valritix.android.jmodel.login.model

/** A Facebook sign-in token. */
@JvmInline
value class FacebookToken(override val value: String) : LoginToken
