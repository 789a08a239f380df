/*
 * Outcome of a password check; InvalidLength carries the allowed minimum and maximum length.
 */
package com.valritix.android.featurecommon.register.email_password

sealed class PasswordValidation {
    object Valid : PasswordValidation()
    object InvalidCharacter : PasswordValidation()
    data class InvalidLength(val min: Int, val max: Int) : PasswordValidation()
}
