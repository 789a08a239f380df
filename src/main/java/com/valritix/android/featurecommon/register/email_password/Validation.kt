/*
 * Extension functions check Email and Password values with regexes and return the result types the
 * registration view model stores.
 */
package com.valritix.android.featurecommon.register.email_password

import com.valritix.android.featurecommon.register.email_password.EmailValidation.INVALID
import com.valritix.android.featurecommon.register.email_password.EmailValidation.VALID
import com.valritix.android.featurecommon.register.email_password.PasswordValidation.InvalidCharacter
import com.valritix.android.featurecommon.register.email_password.PasswordValidation.InvalidLength
import com.valritix.android.featurecommon.register.email_password.PasswordValidation.Valid
import com.valritix.android.jmodel.login.model.Email
import com.valritix.android.jmodel.login.model.Password

private val emailValidationRegex get() = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\\s*".toRegex()
private val passwordValidationRegex get() = "[A-Za-z0-9_!#@\\\"\\-\\[\\]=+?:'~;\\/\\\\|\\$%\\^\\&\\*\\(\\)]+".toRegex()

fun Email.validate() = when {
    emailValidationRegex.matches(value) -> VALID
    else -> INVALID
}

fun Password.validate() = when {
    // Length is checked first; 6 until 51 covers 6 to 50, so a bad 3-character password reports
    // InvalidLength.
    value.length !in 6 until 51 -> InvalidLength(6, 50)
    passwordValidationRegex.matches(value) -> Valid
    else -> InvalidCharacter
}
