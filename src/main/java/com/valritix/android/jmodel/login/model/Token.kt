/*
 * Sealed root type for tokens, carrying no data of its own.
 */
package com.valritix.android.jmodel.login.model

sealed class Token
