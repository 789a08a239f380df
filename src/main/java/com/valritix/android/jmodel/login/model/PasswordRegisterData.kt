/*
 * Registration input carrying only a password, as a RegisterData case.
 */
package com.valritix.android.jmodel.login.model

data class PasswordRegisterData(val password: Password) : RegisterData()
