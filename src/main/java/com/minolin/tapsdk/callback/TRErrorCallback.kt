package com.minolin.tapsdk.callback

import com.minolin.tapsdk.models.TRError

/**
 * Receives the SDK's errors.
 */
fun interface TRErrorCallback {
    fun onMinoLinDidError(error: TRError)
}
