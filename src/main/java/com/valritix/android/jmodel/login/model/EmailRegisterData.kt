/*
 * Registration input carrying only an email, as a RegisterData case.
 */
package com.valritix.android.jmodel.login.model

data class EmailRegisterData(val email: Email) : RegisterData()
