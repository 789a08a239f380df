package com.minolin.tapsdk.callback

/**
 * Called once the SDK has initialized.
 */
fun interface TRSdkReadyCallback {
    fun onMinoLinSdkReady()
}
