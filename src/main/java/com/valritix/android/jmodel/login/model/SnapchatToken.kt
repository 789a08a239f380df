package com.valritix.android.jmodel.login.model

/** A Snapchat sign-in token. */
@JvmInline
value class SnapchatToken(override val value: String) : LoginToken
