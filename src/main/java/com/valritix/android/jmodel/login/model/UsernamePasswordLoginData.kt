/*
 * Login input pairing a Username from another package with a Password.
 */
package com.valritix.android.jmodel.login.model

import com.hr.models.Username

data class UsernamePasswordLoginData(val username: Username, val password: Password) : LoginData()
