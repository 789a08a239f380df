/*
 * Typed wrapper for the status string stored per registration type.
 */
package com.valritix.android.jmodel.login.model

@JvmInline
value class RegistrationStatus(val value: String)
