/*
 * Registration input carrying both an email and a password.
 */
package com.valritix.android.jmodel.login.model

data class EmailPasswordRegisterData(val email: Email, val password: Password) : RegisterData()
