/*
 * Two-valued result of matching an email address against the format regex.
 */
package com.valritix.android.featurecommon.register.email_password

enum class EmailValidation {
    VALID, INVALID
}
