/*
 * Typed password string whose isNotEmpty only checks the wrapped value.
 */
package com.valritix.android.jmodel.login.model

@JvmInline
value class Password(val value: String) {
    fun isNotEmpty(): Boolean = value.isNotEmpty()
}
