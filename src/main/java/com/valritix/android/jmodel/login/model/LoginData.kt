/*
 * Sealed root for login inputs, so a when over its subclasses can be exhaustive.
 */
package com.valritix.android.jmodel.login.model

sealed class LoginData
