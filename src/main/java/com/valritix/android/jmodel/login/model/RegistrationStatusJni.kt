/*
 * Flat registration status with raw nullable strings; @Keep stops code shrinkers from removing or
 * renaming it, keeping its field names stable.
 */
package com.valritix.android.jmodel.login.model

import androidx.annotation.Keep

@Keep
data class RegistrationStatusJni(
    val hasPassword: Boolean,
    val email: String?,
    val googleStatus: String?,
    val facebookStatus: String?,
    val snapchatStatus: String?,
    val appleStatus: String?
)
