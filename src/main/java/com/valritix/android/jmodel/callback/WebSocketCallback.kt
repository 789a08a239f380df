/*
 * Delivers raw bytes, or a failure message if one occurs.
 */
package com.valritix.android.jmodel.callback

interface WebSocketCallback {
    fun onSuccess(data: ByteArray)
    fun onFailure(message: String)
}
