/*
 * Wraps an email string so it cannot be mixed up with other strings.
 */
package com.valritix.android.jmodel.login.model

@JvmInline
value class Email(val value: String)
