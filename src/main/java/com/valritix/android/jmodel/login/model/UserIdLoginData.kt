package com.valritix.android.jmodel.login.model

/**
 * Login as a known user id.
 */
data class UserIdLoginData(val userId: String) : LoginData()
