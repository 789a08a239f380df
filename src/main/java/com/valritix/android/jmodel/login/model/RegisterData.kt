/*
 * Sealed root of the registration input variants, letting a when cover them exhaustively.
 */
package com.valritix.android.jmodel.login.model

sealed class RegisterData
