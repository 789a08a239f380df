/*
 * Error callback for session routing that just prints the stack trace.
 */
package com.valritix.android.main

object CoreBridgeRouteForSessionErrorLogger : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        ex.printStackTrace()
    }
}
