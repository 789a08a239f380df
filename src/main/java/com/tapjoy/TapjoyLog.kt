package com.tapjoy

import android.util.Log

/**
 * The Tapjoy classes' debug log.
 */
object TapjoyLog {
    private const val TAG = "TapjoyLog"

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message ?: "")
    }
}
