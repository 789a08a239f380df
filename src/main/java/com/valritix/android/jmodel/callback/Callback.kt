/*
 * Delivers a typed result or a failure message.
 */
package com.valritix.android.jmodel.callback

interface Callback<T> {
    fun onSuccess(data: T)
    fun onFailure(message: String)
}
