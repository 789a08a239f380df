/*
 * Forwards debug, info and error messages to Android's Log with a "[TR] " tag prefix, but only
 * while currentLogLevel is DEBUG. At any other level nothing is logged and -1 is returned.
 */
package com.minolin.tapsdk.utils

import android.util.Log
import com.minolin.tapsdk.state.LogLevel

class LogUtils {
    companion object {
        /**
         * Shared mutable level that starts at ERROR, so logging stays off until it is set to
         * DEBUG.
         */
        var currentLogLevel: LogLevel = LogLevel.ERROR

        fun d(tag: String, message: String): Int {
            return if (currentLogLevel == LogLevel.DEBUG) {
                Log.d("[TR] $tag", message)
            } else -1
        }

        fun e(tag: String, message: String, ex: Throwable? = null): Int {
            return if (currentLogLevel == LogLevel.DEBUG) {
                Log.e("[TR] $tag", message, ex)
            } else -1
        }

        fun i(tag: String, message: String, ex: Throwable? = null): Int {
            return if (currentLogLevel == LogLevel.DEBUG) {
                Log.i("[TR] $tag", message, ex)
            } else -1
        }

        // Internal diagnostic logging is switched off.
        fun internal(tag: String, message: String): Int {
            return -1
        }
    }
}
