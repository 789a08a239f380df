package com.valritix.android.jmodel.login.model

/** A sign-in provider's token (Facebook, Snapchat, Google), for login and registration. */
sealed interface LoginToken {
    val value: String
}
