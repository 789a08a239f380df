/*
 * Error callback that only prints the throwable's stack trace to standard error.
 */
package com.valritix.android.main

object CoreBridgeErrorLogger : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        ex.printStackTrace()
    }
}
